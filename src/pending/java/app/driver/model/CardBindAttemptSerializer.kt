/*
 * Reads and writes CardBindAttempt as a structure of two optional elements: status as a string and
 * message as a nullable string. Decoding loops over element indexes until DECODE_DONE, keeps each
 * field in a local, then builds the object and turns a missing status into an empty string.
 * Encoding leaves out each field that still holds its default unless the format asks for defaults
 * through shouldEncodeElementDefault. The element order in the descriptor (0 status, 1 message)
 * has to match the index cases in both deserialize and serialize.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

// Сериализатор CardBindAttempt: необязательные status (по умолчанию "") и message (nullable).
@OptIn(InternalSerializationApi::class)
object CardBindAttemptSerializer : GeneratedSerializer<CardBindAttempt> {
    /**
     * Both elements are marked optional, so input that lacks either key still decodes.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.CardBindAttempt") {
        element("status", String.serializer().descriptor, isOptional = true)
        element("message", String.serializer().nullable.descriptor, isOptional = true)
    }
    /**
     * Same order as the descriptor elements: index 0 is String, index 1 is nullable String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable)
    override fun deserialize(decoder: Decoder): CardBindAttempt = decoder.decodeStructure(descriptor) {
        // Status starts as null so an absent key can be told apart from a present one; it becomes
        // "" only when the object is built.
        var status: String? = null
        var message: String? = null
        while (true) {
            // Any index other than 0 or 1 throws UnknownFieldException.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> status = decodeStringElement(descriptor, 0)
                // The current message is passed in as the previous value; an explicit null in the
                // input leaves message null.
                1 -> message = decodeNullableSerializableElement(descriptor, 1, String.serializer(), message)
                else -> throw UnknownFieldException(i)
            }
        }
        // Example: input with only message "x" gives status "" and message "x".
        CardBindAttempt(status = status.orEmpty(), message = message)
    }
    /**
     * With status "" and message null and defaults not requested, both ifs are false and an empty
     * structure is written.
     */
    override fun serialize(encoder: Encoder, value: CardBindAttempt) = encoder.encodeStructure(descriptor) {
        // status по умолчанию "" ⇒ шлём только при значении (zero-value skip).
        if (value.status != "" || shouldEncodeElementDefault(descriptor, 0)) encodeStringElement(descriptor, 0, value.status)
        // message nullable с default null ⇒ шлём только если non-null.
        if (value.message != null || shouldEncodeElementDefault(descriptor, 1)) encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.message)
    }
}
