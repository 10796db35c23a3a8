/*
 * Return outcome variant that carries only a reason string.
 */
package app.shift

data class Return(val reason: String) : Outcome
