package app.driver.model

/** A notice over the car list: shown while the last refresh failed and older data stays on screen. */
data class ServiceNotice(val refreshFailed: Boolean) {
    fun isShown(): Boolean = refreshFailed
}
