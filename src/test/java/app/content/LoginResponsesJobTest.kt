/*
 * Tests LoginResponsesJob and the two login-event filters. The job receives a request state and an
 * optional site entry. Depending on the entry it logs an event, persists the entry, makes a key
 * and hands on a token response, and each effect is recorded through the lambdas in
 * LoginWorkflowDependencies. The filter test feeds one mixed flow to both filters and checks each
 * keeps a different set of events.
 */
package app.content

import app.activity.ActivityResult
import app.dependencies.DeviceInformationProvider
import app.login.DefaultLoginResultDataPersistor
import app.login.LoginEvent
import app.login.LoginRequestState
import app.login.LoginResponses
import app.platform.DeviceInformation
import app.platform.Logger
import app.sitecontent.LoginApiResponse
import app.sitecontent.SiteContentEntry
import app.sitecontent.SiteHello
import app.kgourl.KgoUrl
import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import login.LoginWorkflowEvent
import app.logindata.LoginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginResponsesJobTest {

    /**
     * Each logged event with its verbose flag, in order.
     */
    private val logged = mutableListOf<Pair<LoginEvent, Boolean>>()
    private val tokens = mutableListOf<LoginApiResponse>()
    /**
     * Counts calls to the key-making lambda passed in the dependencies.
     */
    private var keysMade = 0
    private val device = DeviceInformation("Pixel", "15", "1.0", true)

    private val dependencies = LoginWorkflowDependencies(
        MutableStateFlow<LoginRequestState?>(null), emptyFlow<ActivityResult>(), { SiteHello("https://site.example/campus/") },
        { null }, { keysMade++ }, { tokens += it }, DeviceInformationProvider { device },
        Logger { event, verbose -> logged += event to verbose }, { text -> KgoUrl(Uri.parse(text)) }
    )

    @Test
    fun aPrimaryLoginIsLoggedKeptAndHandedOn() = runBlocking {
        val entry = SiteContentEntry(SiteContentEntry.Type.PRIMARY, null, "token-1")
        LoginResponsesJob(dependencies).invoke(
            LoginResponses.Result(LoginRequestState("https://idp.example/login?_kgourl_type=external"), entry)
        )

        // A primary entry logs one Primary event with an empty first field, type "external" and
        // the device info, with verbose set to true.
        assertEquals(listOf(LoginEvent.Primary("", "external", device) to true), logged)
        // The persistor returns the very instance passed in, not a copy.
        assertSame(entry, DefaultLoginResultDataPersistor.get(SiteContentEntry.Type.PRIMARY))
        assertEquals(1, keysMade)
        assertEquals(listOf(LoginApiResponse("https://site.example/campus/")), tokens)
    }

    @Test
    fun anEntryOfNoLoggedKindStillRunsItsStep() = runBlocking {
        LoginResponsesJob(dependencies).invoke(
            LoginResponses.Result(LoginRequestState("https://site.example/campus/login"), SiteContentEntry(null, "ann", "x"))
        )
        // A call with no entry at all.
        LoginResponsesJob(dependencies).invoke(LoginResponses.Result(LoginRequestState("https://site.example/"), null))

        // Across both calls nothing is logged and no key is made, yet exactly one token response
        // is handed on.
        assertTrue(logged.isEmpty())
        assertEquals(0, keysMade)
        assertEquals(1, tokens.size)
    }

    @Test
    fun theWorkflowFiltersKeepStatesAndOutcomesApart() = runBlocking {
        // Mixes two workflow states, one login result, a null and a plain string.
        val events = flowOf<Any?>(LoginStarted.INSTANCE, LoginResult(true), null, "other", AuthFailedLoginNotRequired(null))

        // The state filter keeps LoginStarted and AuthFailedLoginNotRequired in order and drops
        // the result, the null and the string.
        assertEquals(listOf<LoginWorkflowEvent>(LoginStarted.INSTANCE, AuthFailedLoginNotRequired(null)), StateInstanceFilterFlow(events).toList())
        // The other filter keeps only the LoginResult.
        assertEquals(listOf<Any>(LoginResult(true)), InstanceFilterFlow(events).toList())
    }
}
