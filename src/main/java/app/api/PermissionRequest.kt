package app.api

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Отчёт о разрешении на геолокацию. */
@Serializable
@SerialName("ru.dalbetix.driver.network.LiveGeoApi.PermissionRequest")
data class PermissionRequest(
    val status: String,
    val precise: Boolean,
    @Required val platform: String = "android",
    @Required @SerialName("app_version") val appVersion: String = "1.7.0",
)
