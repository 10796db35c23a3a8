package app.model

/** Where the ride stands: a [title] line and an optional [detail] under it. */
data class RideStatus(val title: String, val detail: String? = null)
