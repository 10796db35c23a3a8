package app.retry

/** Settings of a retry component. */
class RetryConfig

object RetryDefaults {
    @JvmStatic
    fun defaultConfig(): RetryConfig = RetryConfig()
}
