// Stand-in for the park's driver API, not the real server: request, error and JSON plumbing of
// the stand-in (BackendStub.kt lists the endpoints it serves).
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject

/** An error answer in the app's format: {"error": text, "code": code, "unread": "id1,id2"}. */
class ApiError(val status: Int, val code: String, message: String, val unread: List<Any> = emptyList(), val retryAfter: Int? = null) :
    RuntimeException(message)

/** A file answer (PDF, ZIP, PNG, HTML). */
class FileBody(val mime: String, val bytes: ByteArray)

/** One request as the handlers see it: path parameters, query, JSON body and the signed-in driver. */
class Call(
    val exchange: HttpExchange,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val raw: ByteArray,
    val state: ParkState,
    val baseUrl: String,
) {
    var session: Session? = null
    val driver: Driver get() = session!!.driver
    val body: JsonObject by lazy {
        val text = String(raw, Charsets.UTF_8)
        if (text.isBlank() || exchange.requestHeaders.getFirst("Content-Type")?.startsWith("multipart") == true) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(text).jsonObject }.getOrElse { throw ApiError(400, "bad_request", "Тело запроса не JSON") }
    }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun p(name: String): String = params.getValue(name)
    fun long(name: String): Long = p(name).toLongOrNull() ?: throw notFound()

    /** A body field by its wire key, or by the camelCase form some request classes write. */
    fun field(key: String): JsonElement? = (body[key] ?: body[camel(key)])?.takeIf { it !is JsonNull }
    fun str(vararg keys: String): String? = keys.firstNotNullOfOrNull { (field(it) as? JsonPrimitive)?.content }
    fun num(vararg keys: String): Double? = keys.firstNotNullOfOrNull { (field(it) as? JsonPrimitive)?.let { v -> v.doubleOrNull ?: v.content.toDoubleOrNull() } }
    fun bool(key: String): Boolean? = (field(key) as? JsonPrimitive)?.booleanOrNull
    fun need(vararg keys: String): String = str(*keys)?.takeIf { it.isNotBlank() } ?: throw invalid("Не заполнено поле ${keys[0]}")
    fun needNum(vararg keys: String): Double = num(*keys) ?: throw invalid("Не заполнено поле ${keys[0]}")

    /** The part named [name] of a multipart/form-data body: (file name or field value, bytes). */
    fun part(name: String): Pair<String, ByteArray>? {
        val type = header("Content-Type") ?: return null
        val boundary = type.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return null
        val text = String(raw, Charsets.ISO_8859_1)
        for (chunk in text.split("--$boundary")) {
            val head = chunk.substringBefore("\r\n\r\n", "")
            if (!head.contains("name=\"$name\"")) continue
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: content
            return fileName to content.toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }

    fun url(path: String) = baseUrl + path
}

fun camel(key: String) = Regex("_([a-z0-9])").replace(key) { it.groupValues[1].uppercase() }

fun invalid(message: String) = ApiError(422, "validation_error", message)
fun notFound(message: String = "Не найдено") = ApiError(404, "not_found", message)
fun conflict(code: String, message: String, unread: List<Any> = emptyList()) = ApiError(409, code, message, unread)

/** Kotlin values to JSON: maps, lists, strings, numbers, booleans, instants (ISO), enums (lower case). */
fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Instant -> JsonPrimitive(value.toString())
    is Enum<*> -> JsonPrimitive(value.name.lowercase())
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map(::toJson))
    is Wire -> value.json()
    else -> JsonPrimitive(value.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to toJson(it.second) })

/** A state record that answers in its wire shape. */
interface Wire {
    fun json(): JsonObject
}

fun sha256(text: String): String = sha256(text.toByteArray())
fun sha256(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
