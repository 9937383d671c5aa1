// Stand-in for the app's backend: one local HTTP server for the REST API, both GraphQL endpoints, the token endpoints, the click logger and the tracking endpoints.
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * The app reaches this server through the Java system property `pj.backend.url` (read by `Sites`):
 * every site URL then points here, and the path tells the services apart:
 *
 * - `/_internal/graphql`: the old GraphQL endpoint (`siteUrl + "/_internal/graphql"`)
 * - `/bff/...` or any other path ending in `/graphql`: the BFF GraphQL endpoint (`Site.bffUrl`)
 * - `.../auth/token`: the PJ token endpoint; `.../oauth/token`: the Oblera token endpoint
 * - `.../clickloggerdata/...`: the click logger
 * - `/tracking/config/...`, `/tracking/cis/...`, `/tracking/collector/...`: the tracking SDKs
 * - `/images/<file>` and `/cdn/.../<file>`: the placeholder images of the data file
 * - anything else: the REST API, with an optional `api` segment and version segment (`/api/v1/products/1001`)
 *
 * Start it with [start]; `main` runs it until the process is stopped (the README's start command).
 */
class BackendStandIn private constructor(private val server: HttpServer, val data: BackendData) {

    /** Base URL to put in `pj.backend.url`, e.g. `http://127.0.0.1:38211`. */
    val url: String = "http://127.0.0.1:${server.address.port}"

    private val rest = Rest(data)
    private val graphQl = GraphQl(data)
    private val tracking = Tracking(data)

    init {
        data.baseUrl = url
        server.createContext("/") { exchange -> handle(Call(exchange)) }
    }

    /** The tracking events received so far, optionally only those of one endpoint ("collector", "cis", "config", "clicks"). */
    fun events(endpoint: String? = null): List<TrackingEvent> = data.events(endpoint)

    /** Sets `pj.backend.url` to this server, so the app's `Sites` point here. */
    fun install(): BackendStandIn = apply { System.setProperty(PROPERTY, url) }

    fun stop() {
        if (System.getProperty(PROPERTY) == url) System.clearProperty(PROPERTY)
        server.stop(0)
    }

    private fun handle(call: Call) {
        try {
            val path = call.path
            when {
                path.startsWith("/images/") -> serveImage(call, path.removePrefix("/images/"))
                path.startsWith("/cdn/") -> serveImage(call, path.substringAfterLast('/'))
                path.endsWith("/_internal/graphql") -> graphQl.handle(call, legacy = true)
                path.endsWith("/graphql") || path == "/bff" || path.startsWith("/bff/") -> graphQl.handle(call, legacy = false)
                path.endsWith("/oauth/token") -> rest.obleraToken(call)
                path.endsWith("/auth/token") -> rest.pjToken(call)
                path.startsWith("/tracking/") -> tracking.handle(call, path.removePrefix("/tracking/"))
                "/clickloggerdata/" in "$path/" -> rest.clickLogger(call, path.substringAfter("/clickloggerdata/", ""))
                else -> rest.handle(call)
            }
        } catch (e: ApiException) {
            call.error(e.status, e.code, e.message ?: e.code)
        } catch (e: Exception) {
            e.printStackTrace()
            call.error(500, "internal_error", e.toString())
        } finally {
            call.close()
        }
    }

    private fun serveImage(call: Call, name: String) {
        val bytes = if (name.contains("..")) null
        else BackendData::class.java.getResourceAsStream("/backend/images/$name")?.use { it.readBytes() }
        if (bytes == null) throw ApiException(404, "not_found", "No image $name")
        call.respondBytes(200, "image/png", bytes)
    }

    companion object {
        const val PROPERTY = "pj.backend.url"

        /** Starts a server with a fresh state from the data file on a free local port (or [port]). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            val standIn = BackendStandIn(server, BackendData.load())
            server.start()
            return standIn
        }

        /** Runs the stand-in until the process ends; the first argument is the port (default: a free one). */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start(args.firstOrNull()?.toInt() ?: 0)
            println("Backend stand-in running at ${standIn.url} (set -D$PROPERTY=${standIn.url})")
            Thread.currentThread().join()
        }
    }
}

/** An error answer: the REST status and the code the app's error handling reads. */
class ApiException(val status: Int, val code: String, message: String) : RuntimeException(message)

/** One request and its answer. */
class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath.let { java.net.URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }.trimEnd('/').ifEmpty { "/" }
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val body: String by lazy {
        val raw = exchange.requestBody.readBytes()
        val bytes = if (header("Content-Encoding").equals("gzip", true)) java.util.zip.GZIPInputStream(raw.inputStream()).readBytes() else raw
        bytes.toString(Charsets.UTF_8)
    }
    private var answered = false

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** Form fields of a url-encoded body. */
    val form: Map<String, String> by lazy { parseForm(body) }

    /** The bearer token of the Authorization header. */
    val bearer: String? get() = header("Authorization")?.takeIf { it.startsWith("Bearer ", true) }?.substring(7)?.trim()

    fun respond(status: Int, json: Any?, headers: Map<String, String> = emptyMap()) {
        val text = if (json == null) "" else Json.write(json)
        headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        respondBytes(status, "application/json; charset=utf-8", text.toByteArray())
    }

    fun respondBytes(status: Int, contentType: String, bytes: ByteArray) {
        if (answered) return
        answered = true
        exchange.responseHeaders.set("Content-Type", contentType)
        if (status == 204 || bytes.isEmpty()) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    /** The REST error body the app's models read: `{"error": {"code", "message"}}`. */
    fun error(status: Int, code: String, message: String) =
        respond(status, mapOf("error" to mapOf("code" to code, "message" to message, "user_message" to message)))

    fun close() {
        if (!answered) respond(204, null)
        exchange.close()
    }

    companion object {
        fun parseForm(text: String?): Map<String, String> =
            if (text.isNullOrBlank()) emptyMap()
            else text.split('&').filter { it.isNotEmpty() }.associate { pair ->
                val k = pair.substringBefore('=')
                val v = pair.substringAfter('=', "")
                java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
            }
    }
}
