package app.util

object Checks {
    /** Throws IllegalStateException with [message] unless [condition] holds. */
    fun checkState(message: String, condition: Boolean) = check(condition) { message }
}
