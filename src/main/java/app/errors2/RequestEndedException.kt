/*
 * Exception that prefixes the given error text with a fixed label and keeps an integer code.
 */
package app.errors2

class RequestEndedException(error: String, @JvmField val code: Int) : Exception("Request ended with: $error")
