/*
 * Wraps the cards array; a missing cards field decodes as an empty list.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class BoundCardList(val cards: List<BoundCard> = emptyList())
