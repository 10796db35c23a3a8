package app.auth

import androidx.compose.runtime.Composer
import app.ui.screens2.compose
import app.ui.support.ErrorText

/** A lazy-list item showing one text, chosen by [kind]; the first commit calls kind 9 alone: an error message. */
class StringItems(val text: String, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        if ((p3 as Int) and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
            composer.compose { ErrorText(text) }
        }
        return Unit
    }
}
