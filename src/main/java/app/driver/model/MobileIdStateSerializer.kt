// The plugin's descriptor, built-in serializers and field exception are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Maps MobileIdState to an int status and three booleans, needs_code, passed and failed, each
 * marked optional.
 */
object MobileIdStateSerializer : GeneratedSerializer<MobileIdState> {
    /**
     * All four elements are optional, so a missing key is not an error when decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.MobileIdState", this, 4).also { desc ->
            desc.addElement("status", true)
            desc.addElement("needs_code", true)
            desc.addElement("passed", true)
            desc.addElement("failed", true)
        }

    /**
     * Each element is written only when it differs from its default (status 0, booleans false) or
     * when shouldEncodeElementDefault asks for defaults; with neither, a state of all defaults
     * encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: MobileIdState) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val encodeStatus = output.shouldEncodeElementDefault(desc, 0)
        if (encodeStatus || value.status != 0) {
            output.encodeIntElement(desc, 0, value.status)
        }
        val encodeNeedsCode = output.shouldEncodeElementDefault(desc, 1)
        if (encodeNeedsCode || value.needsCode) {
            output.encodeBooleanElement(desc, 1, value.needsCode)
        }
        val encodePassed = output.shouldEncodeElementDefault(desc, 2)
        if (encodePassed || value.passed) {
            output.encodeBooleanElement(desc, 2, value.passed)
        }
        val encodeFailed = output.shouldEncodeElementDefault(desc, 3)
        if (encodeFailed || value.failed) {
            output.encodeBooleanElement(desc, 3, value.failed)
        }
        output.endStructure(desc)
    }

    /**
     * The locals start at the defaults and the record is built from them, so any key absent from
     * the input keeps its default value.
     */
    override fun deserialize(decoder: Decoder): MobileIdState {
        val desc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(desc)
        var seen = 0
        var status = 0
        var needsCode = false
        var passed = false
        var failed = false
        var shouldContinue = true
        while (shouldContinue) {
            // -1 ends the loop; an index beyond 3 throws UnknownFieldException.
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 ->
                    shouldContinue = false
                0 -> {
                    status = input.decodeIntElement(desc, 0)
                    seen = seen or 1
                }
                1 -> {
                    needsCode = input.decodeBooleanElement(desc, 1)
                    seen = seen or 2
                }
                2 -> {
                    passed = input.decodeBooleanElement(desc, 2)
                    seen = seen or 4
                }
                3 -> {
                    failed = input.decodeBooleanElement(desc, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // Values go in by position in element order; example: input with only passed true yields
        // status 0, needsCode false, passed true, failed false.
        return MobileIdState(
            status,
            needsCode,
            passed,
            failed,
        )
    }

    /**
     * Serializers in element order: one Int, then three Booleans.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
    )
}
