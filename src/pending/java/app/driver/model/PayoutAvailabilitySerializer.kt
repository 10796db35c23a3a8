/*
 * Reads and writes PayoutAvailability (balances, reserve, limits, fee, payout methods, requisites,
 * blockers, an active payout and card suggestions) through a plugin-style descriptor with 18
 * elements. deserialize walks whatever elements the input holds, decodes each by index with a
 * primitive or nested serializer, and sets that index's bit in seen. It then passes every local
 * and the mask to the PayoutAvailability constructor. serialize writes each element only when it
 * differs from a default or the format requests defaults. Collection fields use
 * PayoutAvailability.serializers by descriptor index, so positions 10 to 13 and 17 there must line
 * up with this descriptor.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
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

// Сериализатор PayoutAvailability.
object PayoutAvailabilitySerializer : GeneratedSerializer<PayoutAvailability> {
    /**
     * Element order defines the indices used by deserialize, serialize and childSerializers.
     * Inserting or reordering a name shifts every later index and the bit it sets. All 18 are
     * optional, so any subset may appear in the input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutAvailability", this, 18).apply {
            addElement("enabled", isOptional = true)
            addElement("test_mode", isOptional = true)
            addElement("available", isOptional = true)
            addElement("balance", isOptional = true)
            addElement("reserve", isOptional = true)
            addElement("unreflected_debits", isOptional = true)
            addElement("blocked", isOptional = true)
            addElement("topup_hold", isOptional = true)
            addElement("limits", isOptional = true)
            addElement("fee", isOptional = true)
            addElement("methods", isOptional = true)
            addElement("requisites", isOptional = true)
            addElement("blockers", isOptional = true)
            addElement("method_blockers", isOptional = true)
            addElement("active_payout", isOptional = true)
            addElement("reserve_text", isOptional = true)
            addElement("login_phone_mask", isOptional = true)
            addElement("suggested_cards", isOptional = true)
        }

    /**
     * Decodes elements in whatever order the input gives them until DECODE_DONE, and rejects an
     * index outside 0 to 17 with UnknownFieldException. The casts on entries taken from the
     * serializers array are unchecked and test only the raw List or Map type, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PayoutAvailability {
        val d = descriptor
        val input = decoder.beginStructure(d)
        // These locals are the values kept when an element is absent: false, 0.0, an empty string
        // or null. The mask reaches 1 shl 17 = 131072, which still fits in an Int.
        var enabled = false
        var testMode = false
        var available = 0.0
        var balance = 0.0
        var reserve: PayoutReserve? = null
        var unreflected = 0.0
        var blocked = 0.0
        var topupHold = 0.0
        var limits: Limits? = null
        var fee: Fee? = null
        var methods: List<PayoutMethod>? = null
        var requisites: List<Requisite>? = null
        var blockers: List<String>? = null
        var methodBlockers: Map<String, List<String>>? = null
        var activePayout: Payout? = null
        var reserveText = ""
        var loginPhoneMask: String? = null
        var suggestedCards: List<SuggestedCardOption>? = null
        var seen = 0
        var index: Int
        // Indices 10 to 13 and 17 take their serializers from this array by descriptor index, so
        // its entries at those positions must decode the list and map types cast to below.
        val ser = PayoutAvailability.serializers
        while (true) {
            index = input.decodeElementIndex(d)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> { enabled = input.decodeBooleanElement(d, 0); seen = seen or (1 shl 0) }
                1 -> { testMode = input.decodeBooleanElement(d, 1); seen = seen or (1 shl 1) }
                2 -> { available = input.decodeDoubleElement(d, 2); seen = seen or (1 shl 2) }
                3 -> { balance = input.decodeDoubleElement(d, 3); seen = seen or (1 shl 3) }
                // reserve, activePayout and loginPhoneMask use the nullable decode, so an explicit
                // null in the input is accepted and still sets the bit. The current local is
                // passed as the previous value in case the element repeats.
                4 -> { reserve = input.decodeNullableSerializableElement(d, 4, PayoutReserveSerializer, reserve); seen = seen or (1 shl 4) }
                5 -> { unreflected = input.decodeDoubleElement(d, 5); seen = seen or (1 shl 5) }
                6 -> { blocked = input.decodeDoubleElement(d, 6); seen = seen or (1 shl 6) }
                7 -> { topupHold = input.decodeDoubleElement(d, 7); seen = seen or (1 shl 7) }
                // limits and fee use the non-null decode although their locals are nullable, so
                // they stay null only when the element is absent.
                8 -> { limits = input.decodeSerializableElement(d, 8, PayoutLimitsSerializer, limits); seen = seen or (1 shl 8) }
                9 -> { fee = input.decodeSerializableElement(d, 9, PayoutFeeSerializer, fee); seen = seen or (1 shl 9) }
                10 -> { methods = input.decodeSerializableElement(d, 10, ser[10], methods) as List<PayoutMethod>?; seen = seen or (1 shl 10) }
                11 -> { requisites = input.decodeSerializableElement(d, 11, ser[11], requisites) as List<Requisite>?; seen = seen or (1 shl 11) }
                12 -> { blockers = input.decodeSerializableElement(d, 12, ser[12], blockers) as List<String>?; seen = seen or (1 shl 12) }
                13 -> { methodBlockers = input.decodeSerializableElement(d, 13, ser[13], methodBlockers) as Map<String, List<String>>?; seen = seen or (1 shl 13) }
                14 -> { activePayout = input.decodeNullableSerializableElement(d, 14, PayoutSerializer, activePayout); seen = seen or (1 shl 14) }
                15 -> { reserveText = input.decodeStringElement(d, 15); seen = seen or (1 shl 15) }
                16 -> { loginPhoneMask = input.decodeNullableSerializableElement(d, 16, String.serializer(), loginPhoneMask); seen = seen or (1 shl 16) }
                17 -> { suggestedCards = input.decodeSerializableElement(d, 17, ser[17], suggestedCards) as List<SuggestedCardOption>?; seen = seen or (1 shl 17) }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(d)
        return PayoutAvailability(seen = seen, enabled = enabled, testMode = testMode, available = available, balance = balance, reserve = reserve, unreflected = unreflected, blocked = blocked, topupHold = topupHold, limits = limits, fee = fee, methods = methods, requisites = requisites, blockers = blockers, methodBlockers = methodBlockers, activePayout = activePayout, reserveText = reserveText, loginPhoneMask = loginPhoneMask, suggestedCards = suggestedCards)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: PayoutAvailability) {
        val d = descriptor
        val output = encoder.beginStructure(d)
        val ser = PayoutAvailability.serializers
        if (output.shouldEncodeElementDefault(d, 0) || value.enabled) output.encodeBooleanElement(d, 0, value.enabled)
        if (output.shouldEncodeElementDefault(d, 1) || value.testMode) output.encodeBooleanElement(d, 1, value.testMode)
        // Doubles are tested with compareTo(0.0), so 0.0 is omitted while -0.0 and NaN are
        // written. For example, a balance of 0.0 is skipped and a balance of 150.5 is written.
        if (output.shouldEncodeElementDefault(d, 2) || value.available.compareTo(0.0) != 0) output.encodeDoubleElement(d, 2, value.available)
        if (output.shouldEncodeElementDefault(d, 3) || value.balance.compareTo(0.0) != 0) output.encodeDoubleElement(d, 3, value.balance)
        // Nullable fields are written through the nullable encode whenever they are non-null.
        if (output.shouldEncodeElementDefault(d, 4) || value.reserve != null) output.encodeNullableSerializableElement(d, 4, PayoutReserveSerializer, value.reserve)
        if (output.shouldEncodeElementDefault(d, 5) || value.unreflected.compareTo(0.0) != 0) output.encodeDoubleElement(d, 5, value.unreflected)
        if (output.shouldEncodeElementDefault(d, 6) || value.blocked.compareTo(0.0) != 0) output.encodeDoubleElement(d, 6, value.blocked)
        if (output.shouldEncodeElementDefault(d, 7) || value.topupHold.compareTo(0.0) != 0) output.encodeDoubleElement(d, 7, value.topupHold)
        // limits and fee are skipped only when they equal a freshly built Limits() or Fee(), so
        // the outcome depends on how those classes implement equals.
        if (output.shouldEncodeElementDefault(d, 8) || value.limits != Limits()) output.encodeSerializableElement(d, 8, PayoutLimitsSerializer, value.limits)
        if (output.shouldEncodeElementDefault(d, 9) || value.fee != Fee()) output.encodeSerializableElement(d, 9, PayoutFeeSerializer, value.fee)
        // Collections are compared with empty ones by content, so any empty list or map is skipped
        // whatever its implementation. The serializer is cast to KSerializer<Any?> so that it
        // accepts the field's declared type.
        if (output.shouldEncodeElementDefault(d, 10) || value.methods != emptyList<PayoutMethod>()) output.encodeSerializableElement(d, 10, ser[10] as KSerializer<Any?>, value.methods)
        if (output.shouldEncodeElementDefault(d, 11) || value.requisites != emptyList<Requisite>()) output.encodeSerializableElement(d, 11, ser[11] as KSerializer<Any?>, value.requisites)
        if (output.shouldEncodeElementDefault(d, 12) || value.blockers != emptyList<String>()) output.encodeSerializableElement(d, 12, ser[12] as KSerializer<Any?>, value.blockers)
        if (output.shouldEncodeElementDefault(d, 13) || value.methodBlockers != emptyMap<String, List<String>>()) output.encodeSerializableElement(d, 13, ser[13] as KSerializer<Any?>, value.methodBlockers)
        if (output.shouldEncodeElementDefault(d, 14) || value.activePayout != null) output.encodeNullableSerializableElement(d, 14, PayoutSerializer, value.activePayout)
        // reserveText is skipped when it is empty, and loginPhoneMask when it is null.
        if (output.shouldEncodeElementDefault(d, 15) || value.reserveText != "") output.encodeStringElement(d, 15, value.reserveText)
        if (output.shouldEncodeElementDefault(d, 16) || value.loginPhoneMask != null) output.encodeNullableSerializableElement(d, 16, String.serializer(), value.loginPhoneMask)
        if (output.shouldEncodeElementDefault(d, 17) || value.suggestedCards != emptyList<SuggestedCardOption>()) output.encodeSerializableElement(d, 17, ser[17] as KSerializer<Any?>, value.suggestedCards)
        output.endStructure(d)
    }

    /**
     * Returns the element serializers in descriptor order. The nullable wrappers at 4, 14 and 16
     * match the nullable decode calls, while 8 and 9 are left unwrapped.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ser = PayoutAvailability.serializers
        return arrayOf(
            Boolean.serializer(),
            Boolean.serializer(),
            Double.serializer(),
            Double.serializer(),
            PayoutReserveSerializer.nullable,
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            PayoutLimitsSerializer,
            PayoutFeeSerializer,
            ser[10],
            ser[11],
            ser[12],
            ser[13],
            PayoutSerializer.nullable,
            String.serializer(),
            String.serializer().nullable,
            ser[17],
        )
    }
}
