/*
 * Stand-in for the app's own backend (SchoolServiceEndpoints, https://backend.example) on this
 * machine: announcements, the catalogue of supported schools, school adaptation requests with
 * their status, and surveys, all held in memory. It listens on 127.0.0.1 (a free port); setting
 * the system property course.backend.url to [BackendServer.baseUrl] points the app at it.
 *
 * GET  /api/announcements                      {"announcements":[{id,title,content,contentType,type,publishedAt}]}
 * GET  /api/schools                            {"schools":[{name}]}
 * POST /api/adaptation-requests  (JSON body)   the stored request {requestId,schoolName,status,createdAt,reply}
 * GET  /api/adaptation-requests?ids=a,b        {"requests":[...]} for the known ids among those given
 * GET  /api/surveys                            {"surveys":[{id,title,description,url}]}
 * GET  /surveys/{id}                           the survey's page (HTML)
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class BackendServer : AutoCloseable {
    /** One announcement as the backend publishes it. */
    data class Announcement(val id: String, val title: String, val content: String, val contentType: String = "text", val type: String = "info", val publishedAt: Long = System.currentTimeMillis())

    /** One adaptation request and the status the author gave it. */
    data class AdaptationRecord(val requestId: String, val schoolName: String, val fields: JSONObject, val createdAt: Long, var status: String = "SUBMITTED", var reply: String? = null)

    data class Survey(val id: String, val title: String, val description: String)

    val announcements = CopyOnWriteArrayList<Announcement>()
    val schools = CopyOnWriteArrayList(listOf("北京化工大学"))
    val requests = ConcurrentHashMap<String, AdaptationRecord>()
    val surveys = CopyOnWriteArrayList<Survey>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    /** Points the app's backend at this server until [close]. */
    fun install(): BackendServer = apply { System.setProperty(PROPERTY, baseUrl) }

    /** Sets the status (an AdaptationStatus name) and reply of a request, as the author would. */
    fun review(requestId: String, status: String, reply: String? = null) {
        val record = requests[requestId] ?: error("no request $requestId")
        record.status = status
        record.reply = reply
    }

    override fun close() {
        if (System.getProperty(PROPERTY) == baseUrl) System.clearProperty(PROPERTY)
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        when {
            method == "GET" && path == "/api/announcements" -> json(exchange, JSONObject().put("announcements", JSONArray(announcements.map {
                JSONObject().put("id", it.id).put("title", it.title).put("content", it.content)
                    .put("contentType", it.contentType).put("type", it.type).put("publishedAt", it.publishedAt)
            })))
            method == "GET" && path == "/api/schools" -> json(exchange, JSONObject().put("schools", JSONArray(schools.map { JSONObject().put("name", it) })))
            method == "POST" && path == "/api/adaptation-requests" -> submit(exchange)
            method == "GET" && path == "/api/adaptation-requests" -> {
                val ids = query(exchange)["ids"].orEmpty().split(',').filter { it.isNotEmpty() }
                json(exchange, JSONObject().put("requests", JSONArray(ids.mapNotNull { requests[it] }.map(::recordJson))))
            }
            method == "GET" && path == "/api/surveys" -> json(exchange, JSONObject().put("surveys", JSONArray(surveys.map {
                JSONObject().put("id", it.id).put("title", it.title).put("description", it.description).put("url", "$baseUrl/surveys/${it.id}")
            })))
            method == "GET" && path.startsWith("/surveys/") -> {
                val survey = surveys.firstOrNull { it.id == path.removePrefix("/surveys/") }
                if (survey == null) send(exchange, 404, "text/plain", "no such survey") else
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>${survey.title}</h1><p>${survey.description}</p></body></html>")
            }
            else -> send(exchange, 404, "application/json", JSONObject().put("error", "not found").toString())
        }
    }

    private fun submit(exchange: HttpExchange) {
        val body = runCatching { JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) }.getOrNull()
        val schoolName = body?.optString("schoolName").orEmpty().trim()
        val url = body?.optString("academicSystemUrl").orEmpty().trim()
        if (body == null || schoolName.isEmpty() || url.isEmpty()) {
            send(exchange, 400, "application/json", JSONObject().put("error", "schoolName and academicSystemUrl are required").toString())
            return
        }
        val id = body.optString("requestId").ifEmpty { java.util.UUID.randomUUID().toString() }
        // A school already in the catalogue needs no adaptation: the request is answered at once.
        val record = requests.getOrPut(id) {
            AdaptationRecord(id, schoolName, body, System.currentTimeMillis()).also {
                if (schools.any { s -> s == schoolName }) {
                    it.status = "COMPLETED"
                    it.reply = "已支持该学校"
                }
            }
        }
        json(exchange, recordJson(record))
    }

    private fun recordJson(record: AdaptationRecord) = JSONObject().put("requestId", record.requestId).put("schoolName", record.schoolName)
        .put("status", record.status).put("createdAt", record.createdAt).put("reply", record.reply ?: "")

    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun json(exchange: HttpExchange, body: JSONObject) = send(exchange, 200, "application/json; charset=utf-8", body.toString())

    private fun send(exchange: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PROPERTY = "course.backend.url"
    }
}
