/*
 * Collects element names, descriptors, annotations and optional flags in parallel lists, one entry
 * per addElement call, so index i in every list describes the same element. The name set rejects a
 * duplicate name before any list changes, throwing IllegalArgumentException.
 */
package app.descriptors

class SerialDescriptorBuilder(
    val serialName: String
) {
    val elementNames: MutableList<String> = ArrayList()
    val elementNameSet: MutableSet<String> = HashSet()
    val elementDescriptors: MutableList<Descriptor> = ArrayList()
    val elementAnnotations: MutableList<List<Annotation>> = ArrayList()
    val elementOptional: MutableList<Boolean> = ArrayList()

    fun addElement(name: String, descriptor: Descriptor) {
        require(elementNameSet.add(name)) {
            "Element with name '$name' is already registered in $serialName"
        }
        elementNames += name
        elementDescriptors += descriptor
        elementAnnotations += emptyList<Annotation>()
        elementOptional += false
    }
}
