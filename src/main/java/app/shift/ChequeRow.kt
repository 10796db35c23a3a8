/*
 * One display row pairing a label and a value with its style.
 */
package app.shift

data class ChequeRow(
    val label: String,
    val value: String,
    val style: ChequeStyle
)
