package app.ui.support

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object ApiErrorParser {
    /** The hosts a body lists as a JSON array of strings. */
    fun parseHosts(body: String): List<String> =
        Json.parseToJsonElement(body).jsonArray.map { it.jsonPrimitive.content }
}
