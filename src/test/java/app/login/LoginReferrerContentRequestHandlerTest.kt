/*
 * Drives LoginReferrerContentRequestHandler with three fakes: a web handler that records requests,
 * a consumer that records params, and a login function that answers through its redirect callback.
 * An internal login on the app scheme's login host becomes a site URL opened in the web view, with
 * the referrer added. An external login opens the browser from the resumed activity and keeps the
 * presenter's in-progress flag set until a matching activity result or a login response arrives.
 * Params links and login-request links end in the params consumer. Site links and other app links
 * are not taken.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator
import app.logindata.LoginResult
import app.loginparams.LoginParams
import app.loginrequest.LoginRequestFunction
import app.requesthandler.ContentRequestHandler
import app.sitecontent.LoginApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login chain as the web handlers would hold it: one LoginReferrerContentRequestHandler. */
@RunWith(RobolectricTestRunner::class)
class LoginReferrerContentRequestHandlerTest {

    /**
     * Unconfined starts and resumes collectors on the thread that triggers them, so a value the
     * test emits or sets is handled before the next assertion runs.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val monitor = ActivityLifecycleMonitor()
    /**
     * The buffer of 8 lets tryEmit succeed without suspending. The presenter reads activity
     * results from this flow.
     */
    private val uiEvents = MutableSharedFlow<Any?>(extraBufferCapacity = 8)
    private val loginResults = MutableStateFlow<LoginApiResponse?>(null)
    private val handedParams = mutableListOf<LoginParams>()
    private val webRequests = mutableListOf<ContentRequest>()
    /**
     * The presenter and the handler read this through lambdas each time they need it, so a test
     * may set it after build() and before it handles a request.
     */
    private var referrer: KgoUrl? = null
    private val sentRequests = mutableListOf<String>()
    private lateinit var presenter: ExternalLoginContentPresenter
    private lateinit var handler: LoginReferrerContentRequestHandler

    /** The web view's handler: takes every http(s) link of the site. */
    private val webHandler = object : ContentRequestHandler {
        // This returns true for any request, so whatever the login handler passes on is recorded
        // and reported as Handled.
        override fun canHandle(contentRequest: ContentRequest) = true
        override fun handle(contentRequest: ContentRequest): ContentRequestResult {
            webRequests += contentRequest
            return ContentRequestResult.Handled
        }
    }

    @Before
    fun build() {
        KgoUrlCreator.init(Uri.parse("https://site.example/campus/"), "kgo")
        presenter = ExternalLoginContentPresenter(scope, monitor, { referrer }, loginResults, uiEvents, {})
        val loginRequest = object : LoginRequestFunction {
            // This is the suspend invoke in its continuation-passing form. Returning the
            // LoginResult itself, rather than a suspension marker, completes the call without
            // suspending.
            override fun invoke(p1: String, p2: Function1<String, Unit>, p3: Function1<String, Unit>, p4: kotlin.coroutines.Continuation<LoginResult>): Any {
                sentRequests += p1
                // the site sends the browser back to the app with the login params
                p3.invoke("kgo:///plain/notabs?token=xyz")
                return LoginResult(true)
            }
        }
        // The arguments are the context, the scope, a provider that returns webHandler, the
        // consumer that records params, the presenter, the login function, a flow of one int and
        // the referrer source.
        handler = LoginReferrerContentRequestHandler(
            RuntimeEnvironment.getApplication(), scope, { webHandler }, { handedParams += it },
            presenter, loginRequest, flowOf(0xFF263238.toInt()), { referrer }
        )
    }

    @Test
    fun internalLoginIsRewrittenToTheSiteAndOpenedInTheWebView() {
        referrer = KgoUrlCreator.create("https://site.example/campus/news/")
        val request = ContentRequest("kgo://login/plain?_kgologin_action=login&service=sso")

        assertTrue(handler.canHandle(request))
        assertEquals(ContentRequestResult.Handled, handler.handle(request))

        val opened = webRequests.single()
        val url = opened.kgoUrl.toAndroidUri()
        assertEquals("https", url.scheme)
        // The login path /plain is resolved under the base path /campus, and the app scheme
        // becomes the site's https.
        assertEquals("/campus/plain", url.path)
        assertEquals("sso", url.getQueryParameter("service"))
        assertEquals("https://site.example/campus/news/", url.getQueryParameter("_kgologin_referrer"))
        assertEquals("https://site.example", opened.source.url)
    }

    @Test
    fun externalLoginSetsInProgressUntilTheActivityResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The browser intent is started from this resumed activity, so without it the shadow below
        // would record no started activity.
        monitor.onActivityResumed(activity)
        val request = ContentRequest("kgo://login/plain?_kgologin_action=login&_kgourl_type=external")

        assertTrue(handler.canHandle(request))
        assertEquals(ContentRequestResult.Handled, handler.handle(request))
        assertTrue(presenter.loginInProgress)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ExternalLoginCoroutine.LOGIN_REQUEST_CODE, started.requestCode)
        assertEquals(Intent.ACTION_VIEW, started.intent.action)
        assertEquals("site.example", started.intent.data!!.host)
        // a second login while the first runs is dropped
        assertEquals(ContentRequestResult.Ignored(request, ContentIgnoreReason.LoginInProgress), handler.handle(request))

        // other UI events and other activities' results leave the login running
        uiEvents.tryEmit("refresh")
        uiEvents.tryEmit(ActivityResult(7, Activity.RESULT_OK, null))
        assertTrue(presenter.loginInProgress)
        // Only a result carrying LOGIN_REQUEST_CODE ends the login, whatever its result code; here
        // that result is a cancel.
        uiEvents.tryEmit(ActivityResult(ExternalLoginCoroutine.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null))
        assertFalse(presenter.loginInProgress)
    }

    @Test
    fun aLoginResponseAlsoEndsTheExternalLogin() {
        monitor.onActivityResumed(Robolectric.buildActivity(Activity::class.java).setup().get())
        handler.handle(ContentRequest("kgo://login/plain?_kgologin_action=login&_kgourl_type=external"))
        assertTrue(presenter.loginInProgress)
        loginResults.value = LoginApiResponse("campus")
        assertFalse(presenter.loginInProgress)
    }

    @Test
    fun appSchemeLoginHandsItsParamsOnWithTheReferrer() {
        referrer = KgoUrlCreator.create("https://site.example/campus/home")
        // This link has no host and is marked internal. Its query, minus the _kgourl_ keys,
        // becomes the parameters, and the current referrer travels with them.
        val request = ContentRequest("kgo:///plain/notabs?token=abc&user=ann&_kgourl_type=internal")

        assertTrue(handler.canHandle(request))
        assertEquals(ContentRequestResult.Handled, handler.handle(request))

        val params = handedParams.single()
        assertEquals(mapOf("token" to "abc", "user" to "ann"), params.parameters)
        assertEquals(referrer, params.referrerUrl)
        assertTrue(webRequests.isEmpty())
    }

    @Test
    fun aLoginRequestLinkSendsTheRequestAndHandsTheRedirectsParamsOn() {
        // The request URL is percent-encoded inside _kgologin_request, and sentRequests shows it
        // was sent decoded.
        val request = ContentRequest("kgo://login/request?_kgologin_request=https%3A%2F%2Fsite.example%2Fsso%2Fok")

        assertTrue(handler.canHandle(request))
        assertEquals(ContentRequestResult.Handled, handler.handle(request))

        assertEquals(listOf("https://site.example/sso/ok"), sentRequests)
        assertEquals(mapOf("token" to "xyz"), handedParams.single().parameters)
        // the link only sends the request: it is not the page to return to, which the params handler picks
        assertNull(handedParams.single().referrerUrl)
    }

    @Test
    fun siteLinksAndPlainAppLinksAreNotLogins() {
        assertFalse(handler.canHandle(ContentRequest("https://site.example/campus/plain?_kgologin_action=login")))
        assertFalse(handler.canHandle(ContentRequest("kgo://news/index")))
        assertNull(handedParams.firstOrNull())
    }
}
