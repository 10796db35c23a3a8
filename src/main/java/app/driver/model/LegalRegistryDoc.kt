/*
 * Describes one registry document with its current edition, upcoming editions and an archive
 * count; every field has a default, so empty input yields blank values.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class LegalRegistryDoc(
    @SerialName("doc_type") val docType: String = "",
    val title: String = "",
    val current: LegalEdition? = null,
    val upcoming: List<LegalEdition> = emptyList(),
    @SerialName("archived_count") val archivedCount: Int = 0
) {
    companion object {
        /**
         * One slot per property in declaration order; only index 3, upcoming, holds a list
         * serializer, and the other four are null.
         */
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf<KSerializer<*>?>(null, null, null, ListSerializer(LegalEdition.serializer()), null)
    }
}
