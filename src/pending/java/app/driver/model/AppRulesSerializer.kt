/*
 * Converts AppRules to and from six optional serial elements: two thresholds with their hour
 * windows, an optional booking hours value and optional loyalty tiers. serialize leaves out each
 * value equal to its default unless the format asks for defaults. deserialize fills every absent
 * element back with that same default, so both methods must keep identical constants (500.0, 12,
 * 1000.0, 6, null, null). Decoding takes elements in whatever order the decoder yields them and
 * records each read index in a bit mask.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AppRulesSerializer : GeneratedSerializer<AppRules> {
    /**
     * The order of addElement calls fixes each index used below; all six are marked optional
     * (true), so none of them is required on decode.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.AppRules", this, 6).apply {
        addElement("card_debt_threshold", true)
        addElement("card_debt_window_hours", true)
        addElement("streak_burn_threshold", true)
        addElement("streak_burn_hours", true)
        addElement("booking_hours", true)
        addElement("loyalty_tiers", true)
    }
    override fun deserialize(decoder: Decoder): AppRules {
        val reader: CompositeDecoder = decoder.beginStructure(descriptor)
        var loyaltyTiers: LoyaltyTiers? = null
        // one bit per element index that was read
        var seen = 0
        // Primitive locals start at 0 and cannot tell an absent key from a real 0, so the seen
        // bits decide between the decoded value and the default.
        var cardDebtWindowHours: Int = 0
        var streakBurnHours: Int = 0
        var bookingHours: Int? = null
        var cardDebtThreshold: Double = 0.0
        var streakBurnThreshold: Double = 0.0
        run {
            while (true) {
                // Returns the next index present in the input, or -1 once the structure is
                // exhausted, which leaves the run block.
                val index: Int = reader.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> return@run
                    0 -> {
                        // Example: input holding only card_debt_threshold 0.0 sets seen to 0x1, so
                        // the result keeps 0.0, while the other three fall back to 12, 1000.0 and
                        // 6.
                        cardDebtThreshold = reader.decodeDoubleElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        cardDebtWindowHours = reader.decodeIntElement(descriptor, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        streakBurnThreshold = reader.decodeDoubleElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        streakBurnHours = reader.decodeIntElement(descriptor, 3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        // The defaults for bookingHours and loyaltyTiers are null, the same as
                        // their starting locals, so bits 0x10 and 0x20 are set here but never
                        // tested when the result is built.
                        bookingHours = reader.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), bookingHours)
                        seen = seen or 0x10
                    }
                    5 -> {
                        loyaltyTiers = reader.decodeNullableSerializableElement(descriptor, 5, LoyaltyTiersSerializer, loyaltyTiers)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure after the loop and before the result is built.
        reader.endStructure(descriptor)
        // elements that were not read take the defaults that serialize() leaves out
        return AppRules(
            cardDebtThreshold = if ((seen and 0x1) != 0) cardDebtThreshold else 500.0,
            cardDebtWindowHours = if ((seen and 0x2) != 0) cardDebtWindowHours else 12,
            streakBurnThreshold = if ((seen and 0x4) != 0) streakBurnThreshold else 1000.0,
            streakBurnHours = if ((seen and 0x8) != 0) streakBurnHours else 6,
            bookingHours = bookingHours,
            loyaltyTiers = loyaltyTiers,
        )
    }
    override fun serialize(encoder: Encoder, value: AppRules) {
        val output = encoder.beginStructure(descriptor)
        // compareTo yields 0 only when the threshold is exactly 500.0, so 500.0 is skipped and
        // 499.99 is written.
        val cardDebtThreshold: Double = value.cardDebtThreshold
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 0) || 500.0.compareTo(cardDebtThreshold) != 0) {
                output.encodeDoubleElement(descriptor, 0, cardDebtThreshold)
            }
        }
        // Example: a window of 12 is omitted and decodes back to 12, while 24 is written; a format
        // that asks for defaults gets 12 written as well.
        val cardDebtWindowHours: Int = value.cardDebtWindowHours
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 1) || cardDebtWindowHours != 12) {
                output.encodeIntElement(descriptor, 1, cardDebtWindowHours)
            }
        }
        val streakBurnThreshold: Double = value.streakBurnThreshold
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 2) || 1000.0.compareTo(streakBurnThreshold) != 0) {
                output.encodeDoubleElement(descriptor, 2, streakBurnThreshold)
            }
        }
        val streakBurnHours: Int = value.streakBurnHours
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 3) || streakBurnHours != 6) {
                output.encodeIntElement(descriptor, 3, streakBurnHours)
            }
        }
        // A null value is written as an explicit null only when defaults are requested; otherwise
        // the key is absent and decodes back to null.
        val bookingHours: Int? = value.bookingHours
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 4) || bookingHours != null) {
                output.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), bookingHours)
            }
        }
        val loyaltyTiers: LoyaltyTiers? = value.loyaltyTiers
        output.let { output ->
            if (output.shouldEncodeElementDefault(descriptor, 5) || loyaltyTiers != null) {
                output.encodeNullableSerializableElement(descriptor, 5, LoyaltyTiersSerializer, loyaltyTiers)
            }
        }
        output.endStructure(descriptor)
    }
    /**
     * The order must match the descriptor indexes; the last two are nullable because those
     * properties may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
        Double.serializer(),
        Int.serializer(),
        Double.serializer(),
        Int.serializer(),
        Int.serializer().nullable,
        LoyaltyTiersSerializer.nullable,
    )
    }
}
