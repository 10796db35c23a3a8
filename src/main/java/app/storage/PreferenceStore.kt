/*
 * Keeps the context and name, and builds its preferences lazily through IndexedInitializer variant
 * 13, which receives this store.
 */
package app.storage

import android.content.Context
import navigation.IndexedInitializer

class PreferenceStore(@JvmField val context: Context, libraryPackageName: String) {
    @JvmField
    val name: String = libraryPackageName

    @JvmField
    val preferences = lazy(IndexedInitializer(13, this))
}
