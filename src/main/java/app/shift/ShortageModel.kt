/*
 * Display data for one shortage row: sign flag, texts and top-up amount.
 */
package app.shift

data class ShortageModel(
    val negative: Boolean,
    val title: String,
    val subtitle: String,
    val topUp: Long
)
