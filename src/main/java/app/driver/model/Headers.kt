package app.driver.model

import app.api.DeviceInfo

/** The request headers of the app (AppUtils.buildHeaders), under the top-level name the callers import. */
fun buildHeaders(info: DeviceInfo): Map<String, String> = AppUtils.buildHeaders(info)
