package app.network

/** A server response: status code, status message and body text. */
class NetworkResponse(val code: Int, val message: String, val body: String) {
    fun isSuccess(): Boolean = code in 200..299
}
