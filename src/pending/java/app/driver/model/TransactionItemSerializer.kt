/*
 * Reads and writes TransactionItem as ten elements at indices 0 to 9. The descriptor marks id,
 * type, status, amount and created_at as required and the rest as optional. serialize writes the
 * five required elements every time and writes each optional one only when it is non-null or the
 * format asks for defaults. deserialize accepts elements in any order, sets one mask bit per index
 * seen and passes the mask with the values to the TransactionItem constructor. type uses the
 * serializer at index 1 of TransactionItem.childSerializers, status uses
 * TransactionStatusSerializer and created_at uses InstantSerializer; childSerializers, serialize
 * and deserialize share each of these.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TransactionItemSerializer : GeneratedSerializer<TransactionItem> {
    /**
     * The second argument of addElement marks an element as optional; false means the element is
     * expected in every payload.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.TransactionItem", this, 10).apply {
        addElement("id", false) // 0
        addElement("type", false) // 1
        addElement("order_id", true) // 2
        addElement("status", false) // 3
        addElement("amount", false) // 4
        addElement("desired_amount", true) // 5
        addElement("actual_amount", true) // 6
        addElement("payment_method", true) // 7
        addElement("created_at", false) // 8
        addElement("transaction_id", true) // 9
    }

    /**
     * Provides one serializer per element in index order; the nullable wrappers are on exactly the
     * optional elements 2, 5, 6, 7 and 9.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = TransactionItem.childSerializers
        return arrayOf<KSerializer<*>>(
            Int.serializer(),
            childSerializers[1],
            String.serializer().nullable,
            TransactionStatusSerializer,
            Double.serializer(),
            Double.serializer().nullable,
            Double.serializer().nullable,
            String.serializer().nullable,
            InstantSerializer,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: TransactionItem) {
        val fields = value
        val structuredEncoder = encoder.beginStructure(descriptor)
        val childSerializers = TransactionItem.childSerializers
        // Required elements are written unconditionally, so an id of 0 or an amount of 0.0 still
        // appears in the output.
        structuredEncoder.encodeIntElement(descriptor, 0, fields.id) // 0
        // The Kotlin property kind is written under the type key at index 1.
        structuredEncoder.encodeSerializableElement(descriptor, 1, childSerializers[1], fields.kind) // 1
        // Each optional element follows the same rule: it is written if non-null or if the format
        // encodes defaults, and otherwise its key is omitted.
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 2) || fields.orderId != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), fields.orderId) // 2
        }
        structuredEncoder.encodeSerializableElement(descriptor, 3, TransactionStatusSerializer, fields.status) // 3
        structuredEncoder.encodeDoubleElement(descriptor, 4, fields.amount) // 4
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 5) || fields.desiredAmount != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 5, Double.serializer(), fields.desiredAmount) // 5
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 6) || fields.actualAmount != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 6, Double.serializer(), fields.actualAmount) // 6
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 7) || fields.paymentMethod != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 7, String.serializer(), fields.paymentMethod) // 7
        }
        structuredEncoder.encodeSerializableElement(descriptor, 8, InstantSerializer, fields.createdAt) // 8
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 9) || fields.yandexTransactionId != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 9, String.serializer(), fields.yandexTransactionId) // 9
        }
        structuredEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TransactionItem {
        val structuredDecoder = decoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        val childSerializers = TransactionItem.childSerializers
        // id and amount start at zero and the object-typed values at null. A required key missing
        // from the input leaves one of these placeholders in place, and only the mask records that
        // it was never read.
        var id = 0 // 0
        var kind: TransactionItemType? = null // 1
        var orderId: String? = null // 2
        var status: TransactionStatus? = null // 3
        var amount = 0.0 // 4
        var desiredAmount: Double? = null // 5
        var actualAmount: Double? = null // 6
        var paymentMethod: String? = null // 7
        var createdAt: Instant? = null // 8
        var yandexTransactionId: String? = null // 9
        var shouldContinue = true
        // Bits run 1, 2, 4 and so on up to 512 for indices 0 to 9; a payload with just the five
        // required keys gives 1 + 2 + 8 + 16 + 256 = 283, and all ten keys give 1023.
        var seenMask = 0

        while (shouldContinue) {
            // -1 ends the loop; any index other than -1 and 0 to 9 throws UnknownFieldException.
            when (val index = structuredDecoder.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false // end loop

                0 -> {
                    id = structuredDecoder.decodeIntElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    // The type key is decoded with the same childSerializers[1] entry that
                    // serialize and childSerializers use, so all three treat it alike.
                    kind = structuredDecoder.decodeSerializableElement(descriptor, 1, childSerializers[1], kind) as TransactionItemType?
                    seenMask = seenMask or 2
                }
                2 -> {
                    orderId = structuredDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), orderId) as String?
                    seenMask = seenMask or 4
                }
                3 -> {
                    status = structuredDecoder.decodeSerializableElement(descriptor, 3, TransactionStatusSerializer, status) as TransactionStatus?
                    seenMask = seenMask or 8
                }
                4 -> {
                    amount = structuredDecoder.decodeDoubleElement(descriptor, 4)
                    seenMask = seenMask or 16
                }
                5 -> {
                    desiredAmount = structuredDecoder.decodeNullableSerializableElement(descriptor, 5, Double.serializer(), desiredAmount) as Double?
                    seenMask = seenMask or 32
                }
                6 -> {
                    actualAmount = structuredDecoder.decodeNullableSerializableElement(descriptor, 6, Double.serializer(), actualAmount) as Double?
                    seenMask = seenMask or 64
                }
                7 -> {
                    paymentMethod = structuredDecoder.decodeNullableSerializableElement(descriptor, 7, String.serializer(), paymentMethod) as String?
                    seenMask = seenMask or 128
                }
                8 -> {
                    // created_at is decoded with the plain InstantSerializer, matching its
                    // non-nullable entry in childSerializers.
                    createdAt = structuredDecoder.decodeSerializableElement(descriptor, 8, InstantSerializer, createdAt) as Instant?
                    seenMask = seenMask or 256
                }
                9 -> {
                    yandexTransactionId = structuredDecoder.decodeNullableSerializableElement(descriptor, 9, String.serializer(), yandexTransactionId) as String?
                    seenMask = seenMask or 512
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Closes the structure before the constructor runs, so the outer decoder continues after
        // this object.
        structuredDecoder.endStructure(descriptor)
        // Required values can still be null or zero here if their keys were absent; the mask is
        // what distinguishes them from values that were actually sent.
        return TransactionItem(
            seenMask = seenMask,
            id = id,
            kind = kind,
            orderId = orderId,
            status = status,
            amount = amount,
            desiredAmount = desiredAmount,
            actualAmount = actualAmount,
            paymentMethod = paymentMethod,
            createdAt = createdAt,
            yandexTransactionId = yandexTransactionId
        )
    }

}
