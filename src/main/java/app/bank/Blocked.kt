/*
 * Declares a CardInfo case that carries only a reason string.
 */
package app.bank

data class Blocked(val reason: String) : CardInfo
