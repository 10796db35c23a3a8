/*
 * Supplies the LabeledOption label by filling left and percent into one phrase.
 */
package app.shift

/** Подпись «ещё … до …». */
data class Remaining(
    val left: String,
    val percent: String,
) : LabeledOption {
    override val label: String
        get() = "ещё $left до $percent"
}
