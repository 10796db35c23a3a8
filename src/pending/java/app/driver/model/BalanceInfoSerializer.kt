/*
 * Reads and writes BalanceInfo as a structure holding a required numeric balance and an optional
 * sync time, which InstantSerializer converts. Decoding gathers both values and a presence mask
 * and passes them to the BalanceInfo constructor. Encoding always writes balance and writes the
 * time only when it is set or the format asks for defaults.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class)
public object BalanceInfoSerializer : GeneratedSerializer<BalanceInfo>
{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.BalanceInfo", this, 2).apply {
        addElement("balance", isOptional = false)
        addElement("synced_at_iso", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): BalanceInfo = decoder.decodeStructure(descriptor) {
        // Bit 0x1 marks balance and 0x2 marks synced_at_iso; this loop does not reject a missing
        // balance itself, it only leaves bit 0x1 clear for the constructor to act on.
        var bitMask = 0
        var balance: Double = 0.0
        var syncedAtIso: Instant? = null
        loop@ while (true) when (val index = decodeElementIndex(descriptor)) { 0 -> {
            balance = decodeDoubleElement(descriptor, 0)
            bitMask = bitMask or 0x1
        }
        1 -> {
            // A null in the input is accepted here and still sets bit 0x2, so an explicit null and
            // an absent key give different masks.
            syncedAtIso = decodeNullableSerializableElement(descriptor, 1, InstantSerializer, syncedAtIso)
            bitMask = bitMask or 0x2
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
    }
        return@decodeStructure BalanceInfo(bitMask, balance, syncedAtIso)
    }

    override fun serialize(encoder: Encoder, value: BalanceInfo): Unit = encoder.encodeStructure(descriptor) {
        encodeDoubleElement(descriptor, 0, value.balance)
        if (shouldEncodeElementDefault(descriptor, 1) || value.syncedAtIso != null)
            encodeNullableSerializableElement(descriptor, 1, InstantSerializer, value.syncedAtIso)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Double.serializer(), InstantSerializer.nullable)
    }
}
