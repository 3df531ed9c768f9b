package app.content

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.activity.ActivityLifecycleMonitor
import app.content.data.CachedPageUpdate
import app.content.data.ContentMessageRequest
import app.content.page.SiteConfig
import app.content.pipeline.TabContent
import app.content.request.ContentRequestViewModelLookup
import app.content.viewmodel.ContentRequestViewModel
import app.content.viewmodel.PagerViewModel
import app.content.viewmodel.WebViewViewModel
import app.content.web.WebRequestContext
import app.kgourl.KgoUrl
import app.navigation.NavigationResult
import app.resources.AndroidStringResources
import app.ui.message.TransientMessageHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentPipelineManagerTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val repository = ContentRepository(scope)
    private val pager = PagerViewModel(emptyFlow())
    private val reconnections = MutableSharedFlow<ViewModel>(extraBufferCapacity = 4)
    private val reloaded = mutableListOf<String>()
    private val errors = mutableListOf<String?>()

    // How the next pages are made: whether they may reload, held until released, or failing.
    private var reloadEnabled = true
    private var release: CompletableDeferred<Unit>? = null
    private var failure: Throwable? = null

    private fun page(request: ContentRequest, parent: CoroutineScope) = WebViewViewModel(
        CoroutineScope(parent.coroutineContext + SupervisorJob(parent.coroutineContext[Job])),
        SiteConfig(request.kgoUrl.toString(), reloadEnabled), emptyFlow<Any?>(), MutableSharedFlow<CachedPageUpdate>(),
        emptyFlow<ContentMessageRequest>(), AndroidStringResources(RuntimeEnvironment.getApplication().resources), object : TransientMessageHelper {},
        { reloaded += it.request.kgoUrl.toString(); NavigationResult.HANDLED }, {}, { WebRequestContext(null) },
    )

    private val manager = Multi2(
        scope, repository.snapshots, pager, { null }, MutableSharedFlow(), ActivityLifecycleMonitor(),
        ContentRequestRunner({ request, parent ->
            release?.await()
            failure?.let { throw it }
            page(request, parent)
        }, { false }, MutableSharedFlow(), MutableSharedFlow()),
        object : ContentRequestRunner.ErrorHandler {
            override fun handle(error: Throwable, request: Any?) {
                errors += error.message
            }
        },
        ContentRequestViewModelLookup(scope), reconnections,
    )

    @After
    fun end() = scope.cancel()

    private fun url(path: String) = KgoUrl(Uri.parse("http://127.0.0.1:8080/$path"))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(path: String) = runBlocking { repository.open(url(path), ContentRequest(url(path))) }.also { idle() }

    private fun reconnect() {
        reconnections.tryEmit(object : ViewModel() {})
        idle()
    }

    @Test
    fun aConnectionThatComesBackReloadsTheShownPageUnlessItIsLoadingOrMayNotReload() {
        runBlocking { MultiUpdateConfigs(repository, listOf(TabContent(Config("home", url("home")))), 0).invoke() }
        idle()
        reconnect()
        assertEquals(listOf("http://127.0.0.1:8080/home"), reloaded)

        // while the tab's next page is being made, nothing reloads
        release = CompletableDeferred()
        open("news")
        reconnect()
        assertEquals(1, reloaded.size)
        release!!.complete(Unit)
        idle()
        reconnect()
        assertEquals("http://127.0.0.1:8080/news", reloaded.last())

        // a page whose config forbids reloading stays
        reloadEnabled = false
        open("events")
        reconnect()
        assertEquals(2, reloaded.size)
    }

    @Test
    fun aRequestThatCannotBeShownIsReportedAndItsTabStopsLoading() {
        failure = IllegalStateException("no page")
        runBlocking { MultiUpdateConfigs(repository, listOf(TabContent(Config("home", url("home")))), 0).invoke() }
        idle()
        assertEquals(listOf("no page"), errors)
        assertFalse(manager.pipelines.single().isLoadingContent)
        assertEquals(null, (pager.tabs.value!!.single() as ContentRequestViewModel).resultLiveData.value)
    }
}
