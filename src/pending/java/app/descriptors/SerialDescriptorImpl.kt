/*
 * Copies a builder's parallel lists into arrays and answers descriptor queries by element index,
 * with a name-to-index map for reverse lookup. Equality checks name, type parameters, size and
 * each element's name and type, not annotations or optional flags. The hash is computed once, on
 * first use.
 */
package app.descriptors

import app.decoder.PrimitiveDecoder
import app.descriptors.BaseType

class SerialDescriptorImpl(
    private val serialName: String,
    private val kind: PrimitiveDecoder,
    private val elementCount: Int,
    typeParameters: List<Descriptor>,
    builder: SerialDescriptorBuilder
) : Descriptor,
    BaseType {

    override val name: String get() = serialName
    override val type: PrimitiveDecoder get() = kind
    /**
     * elementCount is passed in separately from the builder lists; equals and toString loop up to
     * it and index the arrays directly.
     */
    override val size: Int get() = elementCount

    override val elementNameSet: Set<String> =
        HashSet(builder.elementNames)

    private val elementNames: Array<String> =
        builder.elementNames.toTypedArray()

    private val elementDescriptors: Array<Descriptor> =
        builder.elementDescriptors.toTypedArray()

    private val elementAnnotations: Array<List<Annotation>> =
        builder.elementAnnotations.toTypedArray()

    private val elementOptional: BooleanArray =
        builder.elementOptional.toBooleanArray()

    /**
     * If a name appeared twice, associate would keep the last index; the builder's name set stops
     * duplicates reaching here.
     */
    private val nameIndices: Map<String, Int> =
        elementNames.withIndex().associate { it.value to it.index }

    private val typeParameterDescriptors: Array<Descriptor> =
        typeParameters.toTypedArray()

    /**
     * Evaluated on the first hashCode call and reused afterwards.
     */
    private val hashCodeLazy: Int by lazy {
        hashCodeImpl(this, typeParameterDescriptors)
    }

    // -3 marks a name that is not among the elements
    override fun indexOfName(name: String): Int =
        nameIndices[name] ?: (-3)

    override fun getNameAt(index: Int): String =
        elementNames[index]

    override val isNullable: Boolean get() = false
    override val annotations: List<Annotation> get() = emptyList()

    override val isInline: Boolean get() = false

    override fun getValueArguments(index: Int): List<Annotation> =
        elementAnnotations[index]

    override fun getElementAt(index: Int): Descriptor =
        elementDescriptors[index]

    override fun hasFlag(index: Int): Boolean =
        elementOptional[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptorImpl) return false
        // other.name returns the other descriptor's serialName.
        if (serialName != other.name) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementCount != other.size) return false

        // Elements are compared one level deep: only each child descriptor's name and type, not
        // its own elements.
        for (i in 0 until elementCount) {
            if (
                elementDescriptors[i].name != other.getElementAt(i).name ||
                elementDescriptors[i].type != other.getElementAt(i).type
            ) return false
        }

        return true
    }

    override fun hashCode(): Int =
        hashCodeLazy

    /**
     * For serialName "Point" with elements x and y whose descriptors are named "Int", this gives
     * "Point(x: Int, y: Int)".
     */
    override fun toString(): String =
        (0 until elementCount).joinToString(
            separator = ", ",
            prefix = "$serialName(",
            postfix = ")"
        ) { i -> "${getNameAt(i)}: ${getElementAt(i).name}" }
}
