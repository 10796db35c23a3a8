/*
 * Reads and writes ChargeRate as four optional elements: rate, regular_rate, promo_charges_left
 * and note. Decoding starts from 0.0, 0.0, 0 and a null note, overwrites whichever elements
 * arrive, and turns a missing note into "". Encoding leaves out each value equal to that zero or
 * empty default unless shouldEncodeElementDefault asks for it. The zero values the decoder starts
 * from are the same ones the encoder skips, so an omitted field comes back with the same value.
 * Index positions 0–3 tie the descriptor to both the decode cases and the encode calls.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

// Сериализатор ChargeRate: поля rate, regular_rate, promo_charges_left, note —
// все необязательные, со значениями по умолчанию.
@OptIn(InternalSerializationApi::class)
object ChargeRateSerializer : GeneratedSerializer<ChargeRate> {
    /**
     * Element indexes here (0 rate, 1 regular_rate, 2 promo_charges_left, 3 note) are the numbers
     * used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.ChargeRate") {
        element("rate", Double.serializer().descriptor, isOptional = true)
        element("regular_rate", Double.serializer().descriptor, isOptional = true)
        element("promo_charges_left", Int.serializer().descriptor, isOptional = true)
        element("note", String.serializer().descriptor, isOptional = true)
    }
    /**
     * Order must follow the descriptor: two Doubles, then Int, then String.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Double.serializer(), Double.serializer(), Int.serializer(), String.serializer())
    override fun deserialize(decoder: Decoder): ChargeRate = decoder.decodeStructure(descriptor) {
        // These starting values are what a field gets when its key is absent.
        var rate = 0.0
        var regularRate = 0.0
        var promoChargesLeft = 0
        // Note stays null until read, and orEmpty below maps that to "".
        var note: String? = null
        while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> rate = decodeDoubleElement(descriptor, 0)
                1 -> regularRate = decodeDoubleElement(descriptor, 1)
                2 -> promoChargesLeft = decodeIntElement(descriptor, 2)
                // Any index past 3 falls to the else branch and throws UnknownFieldException.
                3 -> note = decodeStringElement(descriptor, 3)
                else -> throw UnknownFieldException(i)
            }
        }
        // Example: input with rate 1.5 and promo_charges_left 3 gives rate 1.5, regularRate 0.0,
        // promoChargesLeft 3, note "".
        ChargeRate(rate = rate, regularRate = regularRate, promoChargesLeft = promoChargesLeft, note = note.orEmpty())
    }
    override fun serialize(encoder: Encoder, value: ChargeRate) = encoder.encodeStructure(descriptor) {
        // Поля со значением по умолчанию шлём только если этого требует shouldEncodeElementDefault.
        if (value.rate.compareTo(0.0) != 0 || shouldEncodeElementDefault(descriptor, 0)) encodeDoubleElement(descriptor, 0, value.rate)
        // Same rule as rate: a regularRate of 0.0 is skipped unless defaults are requested.
        if (value.regularRate.compareTo(0.0) != 0 || shouldEncodeElementDefault(descriptor, 1)) encodeDoubleElement(descriptor, 1, value.regularRate)
        // A promoChargesLeft of 0 is written only when the format asks for defaults.
        if (value.promoChargesLeft != 0 || shouldEncodeElementDefault(descriptor, 2)) encodeIntElement(descriptor, 2, value.promoChargesLeft)
        // An empty note is skipped, matching the "" the decoder fills in for a missing key.
        if (value.note != "" || shouldEncodeElementDefault(descriptor, 3)) encodeStringElement(descriptor, 3, value.note)
    }
}
