package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Only id is required. A missing name decodes as an empty string.
 */
@Serializable
data class SbpBank(
    val id: String,
    val name: String = "",
    val lastUsed: Boolean = false,
)
