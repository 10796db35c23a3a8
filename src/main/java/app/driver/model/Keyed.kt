package app.driver.model

/** A list entry with a stable key. */
interface Keyed {
    val key: String
}
