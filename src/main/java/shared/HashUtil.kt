package shared

/** One step of a generated hashCode: adds the hash of [value] to [acc], then multiplies by [factor]. */
object HashUtil {
    @JvmStatic
    fun combine(acc: Int, factor: Int, value: Boolean): Int = (acc + value.hashCode()) * factor
}
