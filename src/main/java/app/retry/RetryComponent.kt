package app.retry

import app.logging.Logger

/** Retries a call under [config]; a subclass tells which errors are retried and logs through its logger. */
abstract class RetryComponent(val config: RetryConfig) {
    abstract val logger: Logger

    abstract fun isRetryableError(error: Throwable): Boolean
}
