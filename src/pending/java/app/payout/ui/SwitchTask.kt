// Needs kotlinx-serialization's private EnumSerializer.values/overriddenDescriptor (kind 22, EnumSerializer.createUnmarkedDescriptor) and kotlinx-serialization-json's private JsonNamesMapKt.buildDeserializationNamesMap (kind 25); the rest of SwitchTask stands in src/main/java.
package app.payout.ui

import java.util.Locale

/**
 * Runs one of several small UI actions, selected by [kind], on [payload] and [target].
 */
class SwitchTask(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : () -> Any? {

    /**
     * Unlike the other branches, kinds 22 and 25 return a computed value instead of Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            22 -> {
                val serializer = payload as h7.u_2
                // Returns serializer.b as is when it is non-null. Otherwise it builds an h7.t_2
                // from the target string and the size of serializer.a.
                return serializer.b ?: h7.t_2(
                    target as String,
                    serializer.a.size
                ).also { serialDescriptor ->
                    val values = serializer.a
                    var i = 0
                    val length = values.size
                    // Calls k on the new object once for each entry of serializer.a, in array
                    // order, passing its name and false.
                    while (i < length) {
                        serialDescriptor.k(values[i].name, false)
                        i++
                    }
                }
            }
            25 -> {
                // Builds the map of accepted names to element indices; names are lowercased when matching is case-insensitive.
                val mutableMap = LinkedHashMap<String, Int>()
                val codec = target as i7.c_2
                val strict = codec.a.m
                val descriptor = payload as f7.f_2
                // z is true only when codec.a.m is set and descriptor.c() equals f7.h_2.e.
                val z = strict && descriptor.c() == f7.h_2.e
                j7.k_2.k(descriptor, codec)
                var i2 = 0
                val size = descriptor.d()
                while (i2 < size) {
                    val valueArguments = descriptor.h(i2)
                    val arrayList = ArrayList<i7.s_2>()
                    // Keeps only the element's annotations of type i7.s_2.
                    for (next in valueArguments) {
                        if (next is i7.s_2) {
                            arrayList.add(next)
                        }
                    }
                    // If w6.m_2.a0 yields an i7.s_2, each of its names is registered for index i2.
                    val first = w6.m_2.a0(arrayList) as i7.s_2?
                    if (first != null) {
                        val arg2 = first.names()
                        if (arg2 != null) {
                            for (name in arg2) {
                                // With z true, each name is lowercased using Locale.ROOT, which
                                // avoids locale-specific case rules.
                                val alias = if (z) name.lowercase(Locale.ROOT) else name
                                j7.k_2.c(mutableMap, descriptor, alias, i2)
                            }
                        }
                    }
                    // The element's own name from e(i2) is registered only when z is true, and
                    // then in lowercase.
                    val strName: String? = if (z) descriptor.e(i2).lowercase(Locale.ROOT) else null
                    if (strName != null) {
                        j7.k_2.c(mutableMap, descriptor, strName, i2)
                    }
                    i2++
                }
                // An empty result becomes emptyMap(). Otherwise the LinkedHashMap is returned,
                // which keeps names in the order they were inserted.
                return if (mutableMap.isEmpty()) emptyMap<String, Int>() else mutableMap
            }
        }
        // Any kind other than 22 or 25 returns Unit without doing anything.
        return Unit
    }
}
