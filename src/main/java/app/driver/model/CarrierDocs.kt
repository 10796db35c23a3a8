package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Документы перевозчика и список видов документов.
 */
@Serializable(with = CarrierDocsSerializer::class)
data class CarrierDocs(
    val docs: List<CarrierDoc> = emptyList(),
    val kinds: List<CarrierDocKind> = emptyList(),
) {
    /** Первый документ указанного вида или null. */
    fun findKind(kind: String): CarrierDoc? = docs.firstOrNull { it.kind == kind }

    /**
     * The serializer object reads these by index: 0 for docs, 1 for kinds. Reordering them
     * mismatches the descriptor elements.
     */
    companion object {
        /** Сериализаторы полей docs и kinds. */
        @JvmField
        val serializers: Array<KSerializer<*>> = arrayOf(
            ListSerializer(CarrierDoc.serializer()),
            ListSerializer(CarrierDocKind.serializer()),
        )
    }
}
