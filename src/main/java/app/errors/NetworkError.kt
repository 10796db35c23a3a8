/*
 * A base exception carrying a message and a cause; its internal constructor keeps direct
 * construction and subclassing within this module.
 */
package app.errors

open class NetworkError internal constructor(message: String?, cause: Throwable?) :
    Exception(message, cause)
