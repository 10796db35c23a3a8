/*
 * Defines a one-element serial descriptor flagged as inline, built on kotlinx.serialization's
 * internal PluginGeneratedSerialDescriptor. The file-level suppressions and opt-in make that
 * internal API reachable here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.model

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal class InlineDescriptor(
    serialName: String,
    generatedSerializer: GeneratedSerializer<*>
) : PluginGeneratedSerialDescriptor(serialName, generatedSerializer, 1) {

    override val isInline: Boolean = true

    /**
     * Two descriptors are equal only when their name, inline flag, type parameter descriptors,
     * element count, and each element's serial name and kind all match. Element annotations and
     * optional flags are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is InlineDescriptor) return false
        if (serialName != other.serialName) return false
        if (isInline != other.isInline) return false
        // The casts reach typeParameterDescriptors on the parent class, and contentEquals compares
        // the arrays element by element.
        if (!(this as PluginGeneratedSerialDescriptor).typeParameterDescriptors.contentEquals((other as PluginGeneratedSerialDescriptor).typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false


        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other
                    .getElementDescriptor(index).serialName
            ) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(
                    index
                ).kind
            ) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31
    }

}
