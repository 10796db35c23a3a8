package app.api

/**
 * Build settings. [baseUrl] is the API address; it starts from the system property `api.baseUrl`
 * and may be set before the first request (runs and tests point it at this machine).
 */
object AppConfig {
    @JvmStatic
    var baseUrl: String = System.getProperty("api.baseUrl", "")

    /** Trims the address and ends it with one "/", so relative paths resolve below it. */
    @JvmStatic
    fun normalizeBaseUrl(url: String): String = url.trim().trimEnd('/') + "/"
}
