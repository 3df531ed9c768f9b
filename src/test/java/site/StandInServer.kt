package site

import android.os.Looper
import api.AppConfig
import org.robolectric.Shadows.shadowOf
import prefs.Preferences
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Runs the stand-in site server of stubs/ on a folder, as its own process (port 0: a free one). */
class StandInServer private constructor(private val process: Process, val port: Int, val requests: List<String>) : AutoCloseable {

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    override fun close() {
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
    }

    companion object {
        fun start(folder: String = "stubs/example-site", port: Int = 0): StandInServer {
            val java = File(System.getProperty("java.home"), "bin/java").path
            val process = ProcessBuilder(java, "stubs/server/SiteServer.java", folder, port.toString())
                .redirectErrorStream(true)
                .start()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val line = reader.readLine() ?: error("the stand-in server did not start")
            val port = Regex("http://127\\.0\\.0\\.1:(\\d+)/").find(line)?.groupValues?.get(1)?.toInt()
                ?: error("unexpected first line of the stand-in server: $line")
            // Its request log ("GET /path?query -> status"), read on so the process never blocks on a full pipe.
            val requests = CopyOnWriteArrayList<String>()
            Thread { runCatching { reader.forEachLine { requests += it } } }.apply { isDaemon = true }.start()
            return StandInServer(process, port, requests)
        }

        /**
         * Runs [test] with the server on a copy of the example site, which [prepare] may add to; the
         * app's server setting and the site's links name this server.
         */
        fun <T> onSiteCopy(prepare: (File) -> Unit = {}, test: (StandInServer, File) -> T): T {
            val site = java.nio.file.Files.createTempDirectory("site").toFile()
            File("stubs/example-site").copyRecursively(site)
            prepare(site)
            return start(site.path).use { server ->
                Preferences.getGlobalPreferences().edit().putString(AppConfig.KEY_BASE_URL, server.baseUrl).commit()
                site.walk().filter { it.extension == "json" }.forEach { it.writeText(it.readText().replace("http://127.0.0.1:8080/", server.baseUrl)) }
                test(server, site)
            }
        }
    }
}

/** Runs the main looper until [done] (20 s at most), while the app's requests go to the server. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}
