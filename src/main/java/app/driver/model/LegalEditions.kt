package app.driver.model

import kotlinx.serialization.Serializable

/**
 * A null docType argument matches only entries whose docType is also null.
 */
@Serializable
data class LegalEditions(
    val documents: List<LegalRegistryDoc> = emptyList(),
) {
    /** True when a document of the given type has a current edition. */
    fun hasDocument(docType: String?): Boolean =
        documents.any { it.docType == docType && it.current != null }
}
