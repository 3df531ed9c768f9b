/*
 * Wires a page's WebChromeClient callbacks to the app. Full-screen show and hide go straight to
 * chromeHandler. A file chooser request is answered later: a coroutine in scope starts the chooser
 * from the front activity and waits for the activity result that carries this class's request
 * code, then hands the picked Uris to the page. A location prompt is answered at once from the
 * fine-location permission of the current activity.
 */
package app.content.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.R
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.content.viewmodel.ContentChromeHandler
import app.resources.ResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A page's WebChromeClient: its full-screen views (a video) through [chromeHandler], the file
 * chooser it opens (the pick comes back as the activity's result), and its location prompt,
 * answered by the location permission the app holds.
 */
class ContentWebClient(
    private val scope: CoroutineScope,
    private val resourceProvider: ResourceProvider,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val activityResult: Flow<ActivityResult>,
    @JvmField val chromeHandler: ContentChromeHandler,
) : WebChromeClient() {

    override fun onShowCustomView(view: View, callback: CustomViewCallback) = chromeHandler.show(view, callback)

    override fun onHideCustomView() = chromeHandler.hide()

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        scope.launch {
            val activity = activityLifecycleMonitor.getActivity()
            // Started UNDISPATCHED so the wait is already collecting activityResult before
            // startActivityForResult runs. Otherwise the result could be emitted before anyone
            // listens. first also skips results that carry other request codes.
            val result = async(start = CoroutineStart.UNDISPATCHED) { activityResult.first { it.requestCode == FILE_CHOOSER_REQUEST_CODE } }
            val chooser = Intent.createChooser(fileChooserParams.createIntent(), resourceProvider.getString(R.string.file_chooser_title))
            activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE)
            // Any result code other than RESULT_OK, such as a cancelled pick, leaves data null, so
            // the page receives null.
            val data = result.await().takeIf { it.resultCode == Activity.RESULT_OK }?.data
            // clipData wins when present and gives one Uri per item; three picked files give an
            // array of three. Otherwise the single data Uri is wrapped in a one-element array.
            // With neither, null tells the WebView that no file was chosen.
            filePathCallback.onReceiveValue(data?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } } ?: data?.data?.let { arrayOf(it) })
        }
        // Returning true tells the WebView that this client owns filePathCallback and will call
        // it, which happens in the launched coroutine.
        return true
    }

    /**
     * The user is not asked. Location is granted only when an activity is present and holds
     * ACCESS_FINE_LOCATION. The false retain flag means the answer is not kept, so each later
     * request prompts again.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val context = activityLifecycleMonitor.activityState.value
        val granted = context != null &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        callback.invoke(origin, granted, false)
    }

    companion object {
        /**
         * Sent with the chooser launch and matched in the result filter, so only this chooser's
         * result completes the wait.
         */
        const val FILE_CHOOSER_REQUEST_CODE = 31
    }
}
