/*
 * Implements a kotlinx.serialization serializer for SigningStatus with nine optional elements. The
 * descriptor fixes each element's name and index, and childSerializers lists their serializers in
 * the same order. Deserialize reads elements by index into locals seeded with defaults, then
 * builds SigningStatus positionally. Serialize writes an element only when it differs from that
 * default or the format requests defaults. The descriptor names, childSerializers order, when
 * branches, constructor argument order and serialize defaults must change together.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SigningStatusSerializer : GeneratedSerializer<SigningStatus> {
    /**
     * The element count passed here, 9, must equal the number of addElement calls below.
     */
    override val descriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.SigningStatus", this, 9,
    ).apply {
        // Element indices follow call order, 0 through 8, and isOptional lets input omit any of
        // them.
        addElement("package_v2_enabled", isOptional = true)
        addElement("package_v2", isOptional = true)
        addElement("package_v2_at", isOptional = true)
        addElement("pep_agreement", isOptional = true)
        addElement("signing_suspended", isOptional = true)
        addElement("suspended_reason", isOptional = true)
        addElement("can_sign", isOptional = true)
        addElement("pdn_consent", isOptional = true)
        addElement("rental_rules", isOptional = true)
    }

    /**
     * Position i must hold the serializer for element i; position 2 is nullable because
     * packageV2At may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(), Boolean.serializer(), InstantSerializer.nullable,
        SigningPepStateSerializer, Boolean.serializer(),
        String.serializer(), Boolean.serializer(), SigningPdnStateSerializer, SigningRulesStateSerializer,
    )

    override fun deserialize(decoder: Decoder): SigningStatus {
        // All element reads must happen between this beginStructure and the endStructure call on
        // the same composite decoder.
        val dec = decoder.beginStructure(descriptor)
        // Missing fields keep their defaults.
        var packageV2Enabled = false; var packageV2 = false; var packageV2At: Instant? = null
        var pepAgreement = SigningPepState(); var signingSuspended = false
        var suspendedReason = ""; var canSign = true
        var pdnConsent = SigningPdnState(); var rentalRules = SigningRulesState()
        var done = false
        while (!done) {
            // Returns the index of the next element present in the input, or -1 once the object
            // ends; a repeated key overwrites the earlier value.
            val idx = dec.decodeElementIndex(descriptor)
            when (idx) {
                -1 -> done = true
                0 -> packageV2Enabled = dec.decodeBooleanElement(descriptor, 0)
                1 -> packageV2 = dec.decodeBooleanElement(descriptor, 1)
                // Passing the current value as the previous one lets merging formats use it; an
                // explicit null yields null.
                2 -> packageV2At = dec.decodeNullableSerializableElement(descriptor, 2, InstantSerializer, packageV2At)
                3 -> pepAgreement = dec.decodeSerializableElement(descriptor, 3, SigningPepStateSerializer, pepAgreement)
                4 -> signingSuspended = dec.decodeBooleanElement(descriptor, 4)
                5 -> suspendedReason = dec.decodeStringElement(descriptor, 5)
                6 -> canSign = dec.decodeBooleanElement(descriptor, 6)
                7 -> pdnConsent = dec.decodeSerializableElement(descriptor, 7, SigningPdnStateSerializer, pdnConsent)
                8 -> rentalRules = dec.decodeSerializableElement(descriptor, 8, SigningRulesStateSerializer, rentalRules)
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // Arguments are positional, so their order must match the SigningStatus constructor
        // parameters.
        return SigningStatus(
            packageV2Enabled, packageV2, packageV2At,
            pepAgreement, signingSuspended, suspendedReason, canSign, pdnConsent, rentalRules,
        )
    }

    override fun serialize(encoder: Encoder, value: SigningStatus) {
        val enc = encoder.beginStructure(descriptor)
        // An element is written when the format asks for defaults or the value differs from the
        // deserialize default: packageV2Enabled=false is skipped by default, true is written.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.packageV2Enabled) enc.encodeBooleanElement(descriptor, 0, value.packageV2Enabled)
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.packageV2) enc.encodeBooleanElement(descriptor, 1, value.packageV2)
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.packageV2At != null) enc.encodeNullableSerializableElement(descriptor, 2, InstantSerializer, value.packageV2At)
        // Compares against a new SigningPepState() with !=, so a value equal to it counts as the
        // default and is omitted.
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.pepAgreement != SigningPepState()) enc.encodeSerializableElement(descriptor, 3, SigningPepStateSerializer, value.pepAgreement)
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.signingSuspended) enc.encodeBooleanElement(descriptor, 4, value.signingSuspended)
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.suspendedReason != "") enc.encodeStringElement(descriptor, 5, value.suspendedReason)
        // canSign defaults to true, so the test is inverted here: only false is written unless
        // defaults are requested.
        if (enc.shouldEncodeElementDefault(descriptor, 6) || !value.canSign) enc.encodeBooleanElement(descriptor, 6, value.canSign)
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.pdnConsent != SigningPdnState()) enc.encodeSerializableElement(descriptor, 7, SigningPdnStateSerializer, value.pdnConsent)
        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.rentalRules != SigningRulesState()) enc.encodeSerializableElement(descriptor, 8, SigningRulesStateSerializer, value.rentalRules)
        enc.endStructure(descriptor)
    }
}
