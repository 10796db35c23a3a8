/*
 * Reads a card id as text whatever JSON primitive form it arrives in, and always writes it back as
 * a JSON string. A JSON decoder lets the raw element be inspected; any other decoder just reads a
 * string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * id карты в JSON может прийти как числом, так и строкой — оба варианта
 * читаются как строка. Пустое значение или null в JSON отвергаются.
 */
object FlexibleIdSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlexibleId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String =
        (decoder as? JsonDecoder)?.let {
            // Number 42 and string "42" both give content "42"; JSON null also has content "null",
            // so it is rejected together with a literal "null" string, blank text, and any object
            // or array.
            when (val elem = it.decodeJsonElement()) {
                is JsonPrimitive -> elem.content.takeIf { s -> s.isNotBlank() && s != "null" }
                else -> null
            } ?: throw SerializationException("id карты")
        } ?: decoder.decodeString()

    /**
     * A numeric id read as 42 is written back as the string "42".
     */
    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}
