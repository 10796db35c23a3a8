package app.root

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import app.ui.screens2.compose

/** Badge content of the root's bottom bar; kind 0 shows the count of an [IntState]. */
class BadgeLambdas(val kind: Int, val value: Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as Composer).compose { Text((value as IntState).intValue.toString()) }
        return Unit
    }
}
