/*
 * Zero-argument factory selected by i: 0 builds a DropsFile at
 * cacheDir/tracer-lite-<name>/drops.json, and any other value opens the private SharedPreferences
 * file called name.
 */
package app.storage

import android.content.Context
import kotlin.jvm.internal.Lambda
import tracer.DropsFile

class StorageProvider(
    @JvmField val i: Int,
    @JvmField val context: Context,
    @JvmField val name: String
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (i) {
            0 -> DropsFile(context.cacheDir.resolve("tracer-lite-$name").resolve("drops.json"))
            else -> context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }
}
