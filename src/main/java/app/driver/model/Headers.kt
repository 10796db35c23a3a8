package app.driver.model

import app.api.DeviceInfo

/**
 * The app headers of every request (ServiceLocator hands them to DriverApiClient). The same
 * members stand in AppUtils, which waits in src/pending; once it builds, this hands on to it.
 */
fun buildHeaders(info: DeviceInfo): Map<String, String> = buildMap {
    put("X-App-Platform", "android")
    sanitizeHeaderValue("1.7.0")?.let { put("X-App-Version", it) }
    put("X-App-Build", 10.toString())
    sanitizeHeaderValue(info.deviceId)?.let { put("X-Device-Id", it.take(128)) }
}

/** Keeps the printable ASCII of [value] (0x21..0x7E); null when nothing remains. */
private fun sanitizeHeaderValue(value: String): String? = value.filter { it.code in 0x21..0x7E }.takeIf { it.isNotEmpty() }
