package app.common

/** The error a response body carries in its "error" and "code" fields. */
class ErrorBody(val code: Int, val message: String) {
    override fun toString(): String = message
}

fun isErrorBody(body: String): Boolean = ErrorUtils.getJsonString(body, "error") != null

fun parseErrorBody(body: String): ErrorBody =
    ErrorBody(ErrorUtils.getJsonString(body, "code")?.toIntOrNull() ?: 0, ErrorUtils.getJsonString(body, "error") ?: "")
