package app.login

import android.content.Context
import android.widget.Toast
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.kgourl.KgoUrlCreator
import app.kgourl.KgoUrlParameters
import app.logindata.LoginResult
import app.loginparams.LoginParams
import app.loginparams.LoginParamsHandler
import app.requesthandler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Takes app-scheme links with `_kgologin_request`: it sends that login request with
 * [loginCallbackFunction]. A redirect to a link of the app's own scheme hands that link's params
 * on to [loginParamsHandler]; a failed login is shown as a toast.
 */
class LoginRequestKgoUrlContentRequestHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val loginParamsHandler: LoginParamsHandler,
    private val loginCallbackFunction: suspend (String, (String) -> Unit, (String) -> Unit) -> LoginResult
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val kgoUrl = contentRequest.kgoUrl
        val result = kgoUrl.isKgoScheme() && kgoUrl.hasQueryParameter(REQUEST_PARAMETER)
        Timber.d("canHandleContentRequest: %s", result)
        return result
    }

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        val requestUrl = checkNotNull(contentRequest.kgoUrl.toAndroidUri().getQueryParameter(REQUEST_PARAMETER))
        coroutineScope.launch {
            val result = loginCallbackFunction(
                requestUrl,
                { progress -> Timber.d("login request: %s", progress) },
                { redirect ->
                    val redirectUrl = KgoUrlCreator.create(redirect)
                    if (redirectUrl != null && redirectUrl.isKgoScheme()) {
                        // This link only sends the request, so it is no page to return to: the params handler picks that page.
                        loginParamsHandler.handleLoginParams(LoginParams.create(KgoUrlParameters.of(redirectUrl), null))
                    }
                }
            )
            if (!result.success) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, result.error ?: requestUrl, Toast.LENGTH_LONG).show()
                }
            }
        }
        return ContentRequestResult.Handled
    }

    companion object {
        /** The query parameter of the login request's URL. */
        const val REQUEST_PARAMETER = "_kgologin_request"
    }
}
