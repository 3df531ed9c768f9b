package app.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.kgourl.KgoUrl
import app.loginurl.LoginUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * An external login: once the presenter's callback lets it go on, it opens the login page of
 * [loginKgoUrl] outside the app, in a browser tab coloured like the navigation bar, for a result.
 * The presenter's loginInProgress flag stays set until that result (or a login response) comes
 * back; if no app can open the page it is cleared at once.
 */
class ExternalLoginCoroutine(
    private val presenter: ExternalLoginContentPresenter,
    private val loginKgoUrl: KgoUrl,
    private val context: Context,
    private val topNavigationBarThemeBackgroundColor: Flow<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<*>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { login() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
    }

    private suspend fun login() {
        suspendCoroutineUninterceptedOrReturn<Unit> { presenter.loginResultCallback.invoke(it) }
        val toolbarColor = topNavigationBarThemeBackgroundColor.first()
        val referrer = presenter.loginReferrerUrl.invoke()?.asString()
        val loginUrl = LoginUrls.resolveLoginUrl(loginKgoUrl, referrer)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl))
            .putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor)
        val activity = presenter.activityLifecycleMonitor.getActivity()
        try {
            activity.startActivityForResult(intent, LOGIN_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app opens the login page %s", loginUrl)
            synchronized(presenter) { presenter.loginInProgress = false }
            Toast.makeText(context, loginUrl, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /** The request code of the login page's activity result. */
        const val LOGIN_REQUEST_CODE = 30

        /** The toolbar colour extra that browser tabs read. */
        const val EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR"
    }
}
