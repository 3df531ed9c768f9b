/*
 * Turns a CommunicateMessage into display values: its HTML content becomes a compact Spanned
 * title, and a relative age label is exposed as LiveData. The age comes from a ticker flow wrapped
 * by AgeStringFlow, whose collector measures the message age against the current time on each tick
 * and emits a short localized string. Because asLiveData collects only while observers are active,
 * the label is recomputed only while something observes it.
 */
package app.communicate

import android.text.Html
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import messages.CommunicateMessage
import app.resources.ResourceProvider
import strings.ResourceKey
import ticker.TickerBlock

class CommunicateMessageViewModel(
    private val communicateMessage: CommunicateMessage,
    private val resourceProvider: ResourceProvider
) : ViewModel() {
    /**
     * Wraps the tick flow without changing its timing; each Unit from upstream becomes exactly one
     * String downstream.
     */
    class AgeStringFlow(private val upstream: Flow<Unit>, private val owner: CommunicateMessageViewModel) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(AgeStringCollector(collector, owner))
        }

        class AgeStringCollector(
            private val downstream: FlowCollector<String>,
            private val owner: CommunicateMessageViewModel
        ) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                // Branches test whole days first, largest unit first, and all use floor division:
                // 400 days gives 1 year, 364 days gives 12 months (364/30), 10 days gives 1 week,
                // 23 hours gives 23 hours, and 59 minutes gives 59 minutes.
                val age = Duration.between(owner.communicateMessage.timestamp(), Instant.now())

                downstream.emit(
                    when {
                        age.toDays() >= 365L -> owner.resourceProvider.getCountString(
                            ResourceKey.short_year_age,
                            age.toDays().floorDiv(365L)
                        )
                        age.toDays() >= 30L -> owner.resourceProvider.getCountString(
                            ResourceKey.short_months_age,
                            age.toDays().floorDiv(30L)
                        )
                        age.toDays() >= 7L -> owner.resourceProvider.getCountString(
                            ResourceKey.short_weeks_age,
                            age.toDays().floorDiv(7L)
                        )
                        age.toDays() >= 1 -> owner.resourceProvider.getCountString(
                            ResourceKey.short_days_age,
                            age.toDays()
                        )
                        // Hours and minutes use getString with the number as an argument, while
                        // the day-based units use getCountString.
                        age.toHours() >= 1L -> owner.resourceProvider.getString(
                            ResourceKey.short_hours_age,
                            age.toHours()
                        )
                        else -> owner.resourceProvider.getString(
                            ResourceKey.short_minutes_age,
                            age.toMinutes()
                        )
                    }
                )
            }
        }
    }

    init {
        communicateMessage.summary()
    }

    val title: Spanned = Html.fromHtml(communicateMessage.content().html, Html.FROM_HTML_MODE_COMPACT)
    val ageString: LiveData<String> = AgeStringFlow(
        flow(
            TickerBlock(
                Duration.ZERO,
                Duration.ofMinutes(1),
                null
            )
        ),
        this
    ).asLiveData()
}
