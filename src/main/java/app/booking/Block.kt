package app.booking

import app.driver.model.HasGap

/**
 * Equality covers both fields, so the same block with a different first flag is not equal.
 */
data class Block(
    val block: HasGap,
    val first: Boolean,
) : BlockItem

/** A block of a formatted text's list. */
interface BlockItem
