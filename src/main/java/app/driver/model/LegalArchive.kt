package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Legal document archive. `documents` defaults to an empty list.
 */
@Serializable
data class LegalArchive(
    val documents: List<LegalArchiveDoc> = emptyList(),
)
