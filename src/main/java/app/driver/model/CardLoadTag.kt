package app.driver.model

/** A note the park attached to a car card; blank when there is none. */
data class CardLoadTag(val note: String = "")
