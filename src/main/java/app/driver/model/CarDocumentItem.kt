package app.driver.model

/** Документ автомобиля. */
@kotlinx.serialization.Serializable
data class CarDocumentItem(
    val id: Int,
    @kotlinx.serialization.SerialName("doc_type")
    val docType: String = "",
    val title: String? = null,
    @kotlinx.serialization.SerialName("original_name")
    val originalName: String? = null,
) {
    /** Title приоритетен; иначе человекочитаемая метка по коду. */
    fun getDisplayTitle(): String =
        title?.trim()?.takeIf { it.isNotEmpty() }
            ?: DocumentLabels.labels[docType]
            ?: "Документ"
}
