package app.model

/** The route ahead: its length and how long it takes. */
data class RouteInfo(val distanceKm: Double, val durationMin: Int)
