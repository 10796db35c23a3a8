package navigation

import android.content.Context
import app.storage.PreferenceStore

/** Lazy initializer of app.storage.PreferenceStore (kind 13): opens the private SharedPreferences of its name. */
class IndexedInitializer(private val kind: Int, private val owner: Any) : () -> Any {
    override fun invoke(): Any {
        val store = owner as PreferenceStore
        return store.context.getSharedPreferences(store.name, Context.MODE_PRIVATE)
    }
}
