/*
 * Lazily builds, on first access, the drops file object inside this library's cache folder.
 */
package app.storage

import android.content.Context

class DropStore(context: Context, libraryPackageName: String) {
    @JvmField
    val drops = lazy(StorageProvider(0, context, libraryPackageName))
}
