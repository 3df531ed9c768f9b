/*
 * Routes biometric app requests to the interceptor callback and turns its boolean answer into a
 * Handled or Ignored result.
 */
package webhandlers

import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.dependencies.ContentRequestInterceptorCallback
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isAppRequest

/** Takes `kgo://biometric/...` and hands it to the app lock's [interceptor]. */
class BiometricRequestHandler(private val interceptor: ContentRequestInterceptorCallback) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.isAppRequest("biometric")

    /**
     * A false from the interceptor becomes Ignored with NoHandler, carrying the request back in
     * the result.
     */
    override fun handle(contentRequest: ContentRequest): ContentRequestResult =
        if (interceptor.intercept(contentRequest)) ContentRequestResult.Handled
        else ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
}
