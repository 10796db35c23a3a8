/*
 * Exception holding a message plus an integer code exposed as a JVM field.
 */
package app.errors2

class ApiException(override val message: String, @JvmField val code: Int) : Exception(message)
