/*
 * Serializable holder of bound cards; an absent cards key decodes as an empty list.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.model.BoundCardList")
data class BoundCardList(
    val cards: List<BoundCard> = emptyList(),
)
