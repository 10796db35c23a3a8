/*
 * Converts RentalDraft to and from seven keys, of which id and car are required and the rest
 * optional. Deserialize collects whichever keys arrive. It then throws MissingFieldException
 * naming every absent required key, and otherwise builds the object with step defaulting to
 * DraftStep.CATALOG, the flags to false and both timestamps to null. Serialize always writes id
 * and car and adds the others only when they differ from those defaults or the format asks for
 * defaults. The car goes through CatalogCarSerializer and the timestamps through
 * InstantSerializer.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RentalDraftSerializer : GeneratedSerializer<RentalDraft> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.RentalDraft",
        RentalDraftSerializer,
        7,
    ).also {
        // The false flag marks id and car as required; the other five elements are optional and
        // may be absent from input.
        it.addElement("id", false)
        it.addElement("car", false)
        it.addElement("step", true)
        it.addElement("contract_accepted", true)
        it.addElement("personal_data_accepted", true)
        it.addElement("signed_at", true)
        it.addElement("paid_at", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            CatalogCarSerializer,
            DraftStep.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            InstantSerializer.nullable,
            InstantSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): RentalDraft {
        // id, car and step start as null so that absence can be detected; only id and car are
        // checked, and step falls back to DraftStep.CATALOG.
        var id: String? = null
        var car: CatalogCar? = null
        var step: DraftStep? = null
        var contractAccepted = false
        var personalDataAccepted = false
        var signedAt: Instant? = null
        var paidAt: Instant? = null
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // Elements are read in arrival order until decodeElementIndex returns -1; an index above 6
        // throws UnknownFieldException.
        outer@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@outer
                0 -> id = composite.decodeStringElement(descriptor, 0)
                1 -> car = composite.decodeSerializableElement(descriptor, 1, CatalogCarSerializer, car)
                2 -> step = composite.decodeSerializableElement(descriptor, 2, DraftStep.serializer(), step)
                3 -> contractAccepted = composite.decodeBooleanElement(descriptor, 3)
                4 -> personalDataAccepted = composite.decodeBooleanElement(descriptor, 4)
                5 -> signedAt = composite.decodeNullableSerializableElement(descriptor, 5, InstantSerializer, signedAt)
                6 -> paidAt = composite.decodeNullableSerializableElement(descriptor, 6, InstantSerializer, paidAt)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "id" and "car" are required
        if (id == null || car == null) {
            // Both missing names are reported together. Input with only step lists id and car, and
            // input with only id lists car. The check runs after endStructure, once the whole
            // object has been read.
            throw MissingFieldException(
                listOfNotNull(if (id == null) "id" else null, if (car == null) "car" else null),
                descriptor.serialName,
            )
        }
        // The check above lets id and car be used as non-null values here.
        return RentalDraft(id, car, step ?: DraftStep.CATALOG, contractAccepted, personalDataAccepted, signedAt, paidAt)
    }

    override fun serialize(encoder: Encoder, value: RentalDraft) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // Required elements are written unconditionally, because deserialize would reject output
        // that lacked them.
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeSerializableElement(descriptor, 1, CatalogCarSerializer, value.car)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.step != DraftStep.CATALOG) {
            composite.encodeSerializableElement(descriptor, 2, DraftStep.serializer(), value.step)
        }
        // A false flag equals its default and is skipped, while true is always written. Example:
        // contractAccepted true and personalDataAccepted false writes contract_accepted but not
        // personal_data_accepted.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.contractAccepted) {
            composite.encodeBooleanElement(descriptor, 3, value.contractAccepted)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.personalDataAccepted) {
            composite.encodeBooleanElement(descriptor, 4, value.personalDataAccepted)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.signedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, InstantSerializer, value.signedAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.paidAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, InstantSerializer, value.paidAt)
        }
        composite.endStructure(descriptor)
    }
}
