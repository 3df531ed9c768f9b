package welbemex.kurogo

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import site.ApiRepository
import site.ApiRequestRunner
import site.StandInServer
import api.RequestQueue
import welbemex.kurogo.application.KurogoApplication

/**
 * The README's start command: it starts the stand-in server on the example site at the manifest's
 * base URL (port 8080), and the app, started in Robolectric on the real manifest, fetches the home
 * content from it and prints it. The build's test run leaves it out (pom.xml), since it takes port 8080: it runs when named.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun start() {
        val app = KurogoApplication.instance
        val repository = ApiRepository(
            app, GlobalScope, Any(), ApiRequestRunner(RequestQueue(), Any()), Any(), app.appConfig,
            MutableStateFlow(null), MutableSharedFlow(), MutableSharedFlow(), Any(), Any(), { null },
            { println("No connection to ${app.appConfig.baseUrl}") }, Any(),
        )
        val fetched = StandInServer.start("stubs/example-site", 8080).use { runBlocking { repository.loadHomeContent() } }
        val json = ObjectMapper()
        println("Server: ${app.appConfig.baseUrl} (all responses fetched: $fetched)")
        repository.helloResponse.value?.let { json.readTree(it)["response"] }?.let {
            println("Title: ${it["title"]?.asText()}")
            println("Home page: ${it["url"]?.asText()}")
        }
        repository.siteConfigResponse.value?.let { json.readTree(it)["response"]["navigationGroupLinks"] }?.let { links ->
            println("Tabs: " + links.joinToString(" | ") { it["title"].asText() })
        }
        repository.menusResponse.value?.let { json.readTree(it)["response"]["sections"] }?.forEach { section ->
            println("Menu ${section["title"].asText()}: " + section["links"].joinToString(" | ") { it["title"].asText() })
        }
    }
}
