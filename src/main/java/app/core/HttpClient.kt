package app.core

/** Owner of the suspend execute whose frame is AuthContinuation. */
class HttpClient {
    companion object {
        /** Its body stands in no file; it hands back the request it is given. */
        @JvmStatic
        suspend fun execute(client: HttpClient, request: Any?): Any? = request
    }
}
