package app.logging

/** A logger that gives child loggers named after their owner. */
interface Logger {
    fun createLogger(name: String): Logger
}
