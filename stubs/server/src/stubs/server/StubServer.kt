// Stand-in for the app's backend REST server and for OpenWeatherMap's `weather` endpoint (neither is
// reachable here): a small local HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 over the in-memory
// Backend. Start it with main() (port from the first argument, else env STUB_SERVER_PORT, else 8080; data
// folder from env STUB_SERVER_DATA, else stubs/server/data) or from a test with StubServer.start(0).
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer private constructor(private var server: HttpServer, private val executor: ExecutorService, private val backend: Backend,
                                     private val log: Boolean) {
    val port: Int = server.address.port

    /** The backend base URL (ends in "/"); the weather endpoint answers under the same URL. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Not in the real server: ends every session at once, as tokens reaching their expiry would (tests call it). */
    fun expireTokens() = backend.expireTokens()

    /**
     * Not in the real server: off, the server stops listening (its data kept), so that calls fail at once as a phone's
     * do without network; on again, it listens on the same port (tests set it).
     */
    var reachable = true
        set(on) {
            if (on != field) if (on) server = listen(port, executor, backend, log) else server.stop(0)
            field = on
        }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        /** Starts a server on 127.0.0.1 ([port] 0 = a free port) with fresh in-memory state. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dataDir: File = defaultDataDir(), log: Boolean = false): StubServer {
            val executor = Executors.newFixedThreadPool(4)
            val backend = Backend(dataDir)
            return StubServer(listen(port, executor, backend, log), executor, backend, log)
        }

        private fun listen(port: Int, executor: ExecutorService, backend: Backend, log: Boolean): HttpServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.executor = executor
            server.createContext("/") { exchange -> serve(backend, exchange, log) }
            server.start()
            return server
        }

        /** env STUB_SERVER_DATA, else the first stubs/server/data found from the working directory upwards. */
        @JvmStatic
        fun defaultDataDir(): File {
            System.getenv("STUB_SERVER_DATA")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                File(dir, "stubs/server/data").takeIf { it.isDirectory }?.let { return it }
                dir = dir.parentFile
            }
            error("stubs/server/data not found; set STUB_SERVER_DATA")
        }

        private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

        private fun serve(backend: Backend, exchange: HttpExchange, log: Boolean) {
            val resp = try {
                val uri = exchange.requestURI
                val path = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
                val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                    decode(it.substringBefore('=')) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
                }
                val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() }
                val host = headers["host"]?.takeIf { it.isNotBlank() } ?: "127.0.0.1:${exchange.localAddress.port}"
                backend.handle(Req(exchange.requestMethod, path, query, headers, exchange.requestBody.readBytes(), host))
            } catch (e: Exception) {
                Resp.json(mapOf("message" to "Server error: $e"), 500)
            }
            if (log) println("${exchange.requestMethod} ${exchange.requestURI} -> ${resp.status}")
            exchange.responseHeaders.add("Content-Type", resp.contentType)
            exchange.sendResponseHeaders(resp.status, if (resp.body.isEmpty()) -1 else resp.body.size.toLong())
            exchange.responseBody.use { it.write(resp.body) }
        }
    }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: System.getenv("STUB_SERVER_PORT")?.toInt() ?: 8080
    val server = StubServer.start(port, log = true)
    println("Stand-in backend listening on ${server.baseUrl} (data: ${StubServer.defaultDataDir()})")
}
