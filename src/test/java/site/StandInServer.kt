package site

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

/** Runs the stand-in site server of stubs/ on a folder, as its own process (port 0: a free one). */
class StandInServer private constructor(private val process: Process, val port: Int) : AutoCloseable {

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
            // Keep reading its request log so the process never blocks on a full pipe.
            Thread { runCatching { reader.forEachLine { } } }.apply { isDaemon = true }.start()
            return StandInServer(process, port)
        }
    }
}
