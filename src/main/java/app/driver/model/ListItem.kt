/*
 * Holds one list entry's marker, inline spans and gap flag.
 */
package app.driver.model

/** Элемент списка */
data class ListItem(
    val marker: String,
    val spans: ArrayList<InlineElement>,
    val gap: Boolean,
) : HasGap {
    override fun hasGap(): Boolean = gap
}
