package status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * Decides the status banner of the main screen: an authentication message first; while offline,
 * the offline notice when cached content is shown; else the site's own banner. [text] is null when
 * there is nothing to show. The user's name is taken for the sign-in state only; the banner
 * does not show it.
 */
class StatusBannerController(
    private val siteBanners: Flow<String?>,
    private val offlineContentAvailable: Flow<Boolean>,
    private val onlineAndSignedIn: Flow<Pair<Boolean, Boolean>>,
    @Suppress("unused") private val userNames: Flow<String?>,
    private val offlineNotice: String = "",
) {
    private val current = MutableStateFlow<String?>(null)
    private var authBanner: String? = null
    private var siteBanner: String? = null
    private var offline = false

    val text: StateFlow<String?> = current

    /** Follows the inputs given at construction until cancelled. */
    suspend fun observe() {
        combine(siteBanners, offlineContentAvailable, onlineAndSignedIn) { banner, cached, (online, _) ->
            siteBanner = banner
            offline = !online && cached
        }.collect { refresh() }
    }

    /** A new sign-in state, selected tab or loaded site banner: (signed in, tab id, banner). */
    fun update(state: Triple<Boolean, Any?, String?>) {
        state.third?.let { siteBanner = it }
        refresh()
    }

    /** Shows an authentication message over the others; null takes it away. */
    fun showAuthBanner(message: String?) {
        authBanner = message
        refresh()
    }

    private fun refresh() {
        current.value = authBanner ?: (if (offline) offlineNotice else siteBanner)
    }
}
