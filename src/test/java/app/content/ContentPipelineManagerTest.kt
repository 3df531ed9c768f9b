package app.content

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.activity.ActivityLifecycleMonitor
import app.content.pipeline.TabContent
import app.content.request.ContentRequestViewModelLookup
import app.content.viewmodel.ContentRequestViewModel
import app.content.viewmodel.PagerViewModel
import app.content.viewmodel.WebViewDependencies
import handlers.DownloadHandler
import handlers.UrlHandler
import site.StandInServer
import app.kgourl.KgoUrl
import app.resources.AndroidStringResources
import app.ui.message.TransientMessageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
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
    /**
     * A fresh server per test; its baseUrl prefixes every page URL used here.
     */
    private val server = StandInServer.start()
    private val repository = ContentRepository(scope)
    private val pager = PagerViewModel(emptyFlow())
    /**
     * The extra buffer lets tryEmit in reconnect() succeed without suspending while a collector is
     * still busy.
     */
    private val reconnections = MutableSharedFlow<ViewModel>(extraBufferCapacity = 4)
    private val reloaded = mutableListOf<String>()
    /**
     * Holds each reported error's message in order; a cancelled run must add nothing.
     */
    private val errors = mutableListOf<String?>()

    // A page's links and reloads go to the app's URL handler.
    private val dependencies = WebViewDependencies(
        scope, AndroidStringResources(RuntimeEnvironment.getApplication().resources), ActivityLifecycleMonitor(), MutableSharedFlow<Any>(),
        object : TransientMessageHelper {}, emptyFlow<Any>(), MutableSharedFlow<Any>(), MutableSharedFlow<Any>(),
        object : UrlHandler {
            override fun invoke(url: String) {
                // Each URL passed to the handler is recorded, which is how the tests see reloads.
                reloaded += url
            }
        },
        null,
        object : DownloadHandler {
            // Downloads are ignored in these tests.
            override suspend fun invoke(url: String) = Unit
        },
        MutableSharedFlow<Any>(),
    )

    private val errorHandler = object : ContentRequestRunner.ErrorHandler {
        // Shared by the request runner and the manager, so failures from either end up in the same
        // list.
        override fun handle(error: Throwable, request: Any?) {
            errors += error.message
        }
    }

    /**
     * Wired to the repository's snapshots and the pager, so installing tabs or opening links
     * creates and drives pipelines.
     */
    private val manager = ContentPipelineManager(
        scope, repository.snapshots, pager, { null }, MutableSharedFlow(), ActivityLifecycleMonitor(),
        ContentRequestRunner(dependencies, errorHandler, { false }, MutableSharedFlow(), MutableSharedFlow()),
        errorHandler, ContentRequestViewModelLookup(scope), reconnections,
    )

    @After
    fun end() {
        scope.cancel()
        server.close()
    }

    private fun url(path: String) = KgoUrl(Uri.parse(server.baseUrl + path))

    // Pages load off the main thread; waits until the shown tab has its page.
    private fun idle() {
        // Up to 200 rounds of 10 ms, about 2 s. It returns early once no pipeline is loading. On
        // timeout it returns silently and the following assertions report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (manager.pipelines.none { it.isLoadingContent }) return
            Thread.sleep(10)
        }
    }

    /**
     * Opens the page in the selected tab, then waits for its pipeline to finish.
     */
    private fun open(path: String) = runBlocking { repository.open(url(path), ContentRequest(url(path))) }.also { idle() }

    private fun reconnect() {
        // Emits a new, empty ViewModel as the reconnection signal.
        reconnections.tryEmit(object : ViewModel() {})
        idle()
    }

    @Test
    fun aConnectionThatComesBackReloadsTheShownPageUnlessItsTabIsLoading() {
        runBlocking { UpdateConfigsJob(repository, listOf(TabContent(Config("home", url("home/")))), 0).invoke() }
        idle()
        reconnect()
        // After reconnecting, the shown page, home/, is reloaded once through the URL handler.
        assertEquals(listOf(server.baseUrl + "home/"), reloaded)

        // while the tab's page is being made, nothing reloads
        manager.pipelines.single().isLoadingContent = true
        // With the flag forced on, a reconnection must not add a reload.
        reconnect()
        assertEquals(1, reloaded.size)
        manager.pipelines.single().isLoadingContent = false
        // After news/ opens in the tab, the next reconnection reloads news/ rather than home/.
        open("news/")
        reconnect()
        assertEquals(listOf(server.baseUrl + "home/", server.baseUrl + "news/"), reloaded)
    }

    @Test
    fun aPageThatCannotBeLoadedIsReportedAndShowsItsErrorInItsTab() {
        runBlocking { UpdateConfigsJob(repository, listOf(TabContent(Config("home", url("missing/")))), 0).invoke() }
        idle()
        // missing/ returns HTTP 404, and the message names the full URL and status.
        assertEquals(listOf("Request to ${server.baseUrl}missing/ failed with HTTP 404"), errors)
        // The loading flag is cleared after a failure, so later reconnections are not blocked.
        assertFalse(manager.pipelines.single().isLoadingContent)
        // The failure also reaches the tab's page, whose error description equals the reported
        // message.
        val page = (pager.tabs.value!!.single() as ContentRequestViewModel).resultLiveData.value!!.webViewViewModel
        assertEquals(errors.single(), page.error.value!!.description)
    }

    @Test
    fun aRunCancelledWhileItsPageLoadsIsNoFailure() {
        runBlocking { UpdateConfigsJob(repository, listOf(TabContent(Config("home", url("home/")))), 0).invoke() }
        idle()
        // The run starts inline on Main.immediate and is cancelled straight away, mid-load.
        scope.launch { manager.runPipeline(ContentRequest(url("news/")), manager.pipelines.single()) }.cancel()
        idle()
        // Cancellation must not be reported to the error handler.
        assertEquals(emptyList<String?>(), errors)
    }
}
