/*
 * Holds a named condition with negation and gap flags; hasGap returns gap.
 */
package app.driver.model

data class Condition(val name: String, val negated: Boolean, val gap: Boolean) : HasGap {
    override fun hasGap(): Boolean = gap
}
