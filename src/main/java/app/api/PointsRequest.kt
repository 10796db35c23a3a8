package app.api

import app.driver.model.GeoPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Отчёт с точками геолокации. */
@Serializable
@SerialName("ru.dalbetix.driver.network.LiveGeoApi.PointsRequest")
data class PointsRequest(val points: List<GeoPoint>)
