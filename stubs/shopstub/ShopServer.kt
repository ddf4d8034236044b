// Stand-in for the shop backend: a plain HTTP server on 127.0.0.1 serving /appstudio/api/, /auth/api/,
// /memberpoint/api/ and the store's /store/apps/details, computed from the in-memory Store.
// Start: mvn -q -o compile exec:java -Dexec.mainClass=shopstub.ShopServerKt -Dexec.arguments=8080
// In tests: ShopServer().start() (port 0 = a free port), .port, .store, .stop().
package shopstub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiError(val status: Int, message: String) : Exception(message)

/** One part of a multipart/form-data body. */
class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)
}

/** One request as the routes see it. */
class Call(val exchange: HttpExchange, val store: Store) {
    val method: String = exchange.requestMethod
    val bytes: ByteArray = exchange.requestBody.readBytes()
    val body: String get() = String(bytes, Charsets.UTF_8)
    val query: Map<String, List<String>> = parseQuery(exchange.requestURI.rawQuery)

    /** Query parameter by name; names match case-insensitively, as on the real server. */
    fun q(name: String): String? = query.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
    fun qs(name: String): List<String> = query.entries.filter { it.key.equals(name, true) }.flatMap { it.value }
    fun int(name: String, default: Int = 0): Int = q(name)?.toIntOrNull() ?: default
    fun need(name: String): Int = q(name)?.toIntOrNull() ?: throw ApiError(400, "$name is required")
    /** 1-based page and its size (page 0 or none is the first page, size 0 or none is 10). */
    fun <T> page(list: List<T>, pageName: String = "PageNumber", sizeName: String = "PageSize"): List<T> {
        val size = int(sizeName).let { if (it <= 0) 10 else it }
        val page = int(pageName).coerceAtLeast(1)
        return list.drop((page - 1) * size).take(size)
    }

    fun <T> json(type: Class<T>): T = Store.gson.fromJson(body, type) ?: throw ApiError(400, "A request body is required")
    fun obj(): JsonObject = Store.gson.fromJson(body, JsonObject::class.java) ?: JsonObject()

    /** The user of the Bearer token, or null when there is none or it is unknown. */
    fun userOrNull(): UserRec? {
        val auth = exchange.requestHeaders["Authorization"] ?: return null
        return auth.map { it.removePrefix("Bearer").trim() }.mapNotNull { store.tokens[it] }.firstOrNull()?.let { store.user(it) }
    }
    fun user(): UserRec = userOrNull() ?: throw ApiError(401, "Unauthorized: please log in again")

    val parts: List<Part> by lazy { parseMultipart() }
    fun part(name: String): String? = parts.firstOrNull { it.name.equals(name, true) && it.fileName == null }?.text

    private fun parseMultipart(): List<Part> {
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: return emptyList()
        val boundary = type.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return emptyList()
        val raw = String(bytes, Charsets.ISO_8859_1)
        return raw.split("--$boundary").mapNotNull { chunk ->
            val sep = chunk.indexOf("\r\n\r\n")
            if (sep < 0) return@mapNotNull null
            val head = chunk.substring(0, sep)
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
            val name = Regex("""name="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            Part(name, file, chunk.substring(sep + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    companion object {
        fun parseQuery(raw: String?): Map<String, List<String>> =
            (raw ?: "").split("&").filter { it.isNotEmpty() }.map {
                val k = it.substringBefore("=")
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }.groupBy({ it.first }, { it.second })
    }
}

/** A request as it reached the server, for tests that check what the app sent. */
data class Received(val method: String, val path: String, val query: Map<String, List<String>>, val body: String)

/** A route answers with an object (sent as JSON through Gson) or a [Text]. */
class Text(val text: String)
typealias Route = (Call) -> Any?

class ShopServer(port: Int = 0, dataFile: File = Store.defaultDataFile()) {
    val store: Store = Store.load(dataFile)
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    /** "GET /appstudio/api/product/getproductdetail" (lower case) -> route */
    private val routes = mutableMapOf<String, Route>()
    /** Every request received, oldest first. */
    val requests: MutableList<Received> = java.util.Collections.synchronizedList(mutableListOf())
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        authRoutes(this)
        catalogRoutes(this)
        cartRoutes(this)
        orderRoutes(this)
        memberRoutes(this)
        get("/store/apps/details") { c ->
            val id = c.q("id") ?: throw ApiError(400, "id is required")
            Text(c.store.storeApps[id] ?: throw ApiError(404, "No app $id in the store"))
        }
        server.createContext("/") { ex -> handle(ex) }
    }

    fun get(path: String, route: Route) { routes["GET ${path.lowercase()}"] = route }
    fun post(path: String, route: Route) { routes["POST ${path.lowercase()}"] = route }

    fun start(): ShopServer { server.start(); return this }
    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        val out: String = try {
            val call = Call(ex, store)
            requests.add(Received(call.method, ex.requestURI.path, call.query, call.body))
            val route = routes["${ex.requestMethod} ${ex.requestURI.path.lowercase().trimEnd('/')}"]
                ?: throw ApiError(404, "No such endpoint: ${ex.requestMethod} ${ex.requestURI.path}")
            when (val result = synchronized(store) { route(call) }) {
                is Text -> { type = "text/plain; charset=utf-8"; result.text }
                is JsonElement -> result.toString()
                else -> Store.gson.toJson(result)
            }
        } catch (e: ApiError) {
            status = e.status
            message(e.message)
        } catch (e: Exception) {
            status = if (e is com.google.gson.JsonParseException || e is NumberFormatException) 400 else 500
            if (status == 500) e.printStackTrace()
            message("${e.javaClass.simpleName}: ${e.message}")
        }
        val bytes = out.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun message(text: String?) = JsonObject().apply { addProperty("message", text ?: "") }.toString()
}

/** A JSON {"message": text} reply for the untyped (JsonObject) endpoints. */
fun messageJson(text: String, vararg extra: Pair<String, Any?>): JsonObject = JsonObject().apply {
    addProperty("message", text)
    extra.forEach { (k, v) -> add(k, Store.gson.toJsonTree(v)) }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8080
    val server = ShopServer(port).start()
    println("[shopstub] shop backend stand-in on ${server.baseUrl} (appstudio/api, auth/api, memberpoint/api, store/apps/details)")
}
