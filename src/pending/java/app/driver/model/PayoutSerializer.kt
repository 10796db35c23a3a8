/*
 * Converts Payout to and from kotlinx.serialization formats through a 13-element descriptor whose
 * indices link serialize, deserialize and childSerializers. serialize always writes id. Every
 * other field is written only when it differs from its default (an empty string, 0.0, null or an
 * empty list) or when the encoder asks for defaults. deserialize reads keys in any order until the
 * decoder signals the end and leaves absent fields at those defaults. A missing steps list becomes
 * an empty one when the result is built. One shared list serializer serves both directions as well
 * as childSerializers.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PayoutSerializer : GeneratedSerializer<Payout> {
    /**
     * id is the one element not flagged optional; the other twelve are optional and may be left
     * out of the output.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.Payout", this, 13).apply {
            addElement("id", false)
            addElement("status", true)
            addElement("state", true)
            addElement("status_text", true)
            addElement("amount", true)
            addElement("fee", true)
            addElement("to_receive", true)
            addElement("method", true)
            addElement("recipient_mask", true)
            addElement("created_at", true)
            addElement("completed_at", true)
            addElement("failure_text", true)
            addElement("steps", true)
        }

    /**
     * Built once and reused by serialize, deserialize and childSerializers, so all three use the
     * same serializer for steps.
     */
    private val stepsSerializer = ListSerializer(Step.serializer())

    override fun serialize(encoder: Encoder, value: Payout) {
        val output = encoder.beginStructure(descriptor)
        // id is written unconditionally, so an id of 0 still appears in the output.
        output.encodeLongElement(descriptor, 0, value.id)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.status != "") {
            output.encodeStringElement(descriptor, 1, value.status)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.state != "") {
            output.encodeStringElement(descriptor, 2, value.state)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.statusText != "") {
            output.encodeStringElement(descriptor, 3, value.statusText)
        }
        // compareTo treats -0.0 as different from 0.0, so a negative-zero amount is written while
        // 0.0 is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.amount.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 4, value.amount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.fee.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 5, value.fee)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.toReceive.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 6, value.toReceive)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.method != "") {
            output.encodeStringElement(descriptor, 7, value.method)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.recipientMask != "") {
            output.encodeStringElement(descriptor, 8, value.recipientMask)
        }
        // Both timestamps go through InstantSerializer as nullable elements; when defaults are
        // requested, a null timestamp is handed to the encoder instead of being skipped.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.createdAt != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                9,
                InstantSerializer,
                value.createdAt,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.completedAt != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                10,
                InstantSerializer,
                value.completedAt,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.failureText != "") {
            output.encodeStringElement(descriptor, 11, value.failureText)
        }
        // List equality compares contents, so any empty list, whatever its implementation, counts
        // as the default and is left out, while a list with one step is written.
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.steps != emptyList<Step>()) {
            output.encodeSerializableElement(descriptor, 12, stepsSerializer, value.steps)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Payout {
        val input = decoder.beginStructure(descriptor)
        // Locals start at the defaults serialize leaves out, so each omitted key decodes back to
        // the value that caused its omission.
        var id = 0L
        var status = ""
        var state = ""
        var statusText = ""
        var amount = 0.0
        var fee = 0.0
        var toReceive = 0.0
        var method = ""
        var recipientMask = ""
        var createdAt: Instant? = null
        var completedAt: Instant? = null
        var failureText = ""
        // Nullable so that the first steps key passes null as the previous value; if no steps key
        // arrives, it becomes an empty list when the result is built.
        var steps: List<Step>? = null
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> id = input.decodeLongElement(descriptor, 0)
                1 -> status = input.decodeStringElement(descriptor, 1)
                2 -> state = input.decodeStringElement(descriptor, 2)
                3 -> statusText = input.decodeStringElement(descriptor, 3)
                4 -> amount = input.decodeDoubleElement(descriptor, 4)
                5 -> fee = input.decodeDoubleElement(descriptor, 5)
                6 -> toReceive = input.decodeDoubleElement(descriptor, 6)
                7 -> method = input.decodeStringElement(descriptor, 7)
                8 -> recipientMask = input.decodeStringElement(descriptor, 8)
                // Each timestamp passes its current value as the previous one, and an explicit
                // null in the input yields null.
                9 -> createdAt = input.decodeNullableSerializableElement(descriptor, 9, InstantSerializer, createdAt)
                10 -> completedAt = input.decodeNullableSerializableElement(descriptor, 10, InstantSerializer, completedAt)
                11 -> failureText = input.decodeStringElement(descriptor, 11)
                12 -> steps = input.decodeSerializableElement(descriptor, 12, stepsSerializer, steps)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Fields are passed by name, so reordering the Payout constructor does not shift values
        // between parameters.
        return Payout(
            id = id,
            status = status,
            state = state,
            statusText = statusText,
            amount = amount,
            fee = fee,
            toReceive = toReceive,
            method = method,
            recipientMask = recipientMask,
            createdAt = createdAt,
            completedAt = completedAt,
            failureText = failureText,
            steps = steps ?: emptyList(),
        )
    }

    /**
     * Indices 9 and 10 use the nullable InstantSerializer to match the Instant? fields, and index
     * 12 reuses stepsSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers =
            arrayOf<KSerializer<*>>(
                Long.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                Double.serializer(),
                Double.serializer(),
                Double.serializer(),
                String.serializer(),
                String.serializer(),
                InstantSerializer.nullable,
                InstantSerializer.nullable,
                String.serializer(),
                stepsSerializer,
            )
        return serializers
    }
}
