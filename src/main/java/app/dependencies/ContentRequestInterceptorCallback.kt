package app.dependencies

import app.content.ContentRequest

/** Sees content requests before their handler; true when it took one itself. */
fun interface ContentRequestInterceptorCallback {
    fun intercept(request: ContentRequest): Boolean
}
