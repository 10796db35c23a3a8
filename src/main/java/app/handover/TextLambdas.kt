package app.handover

import app.driver.model.Field
import app.driver.model.StyledText
import app.ui.cards.BlockRenderer

/** Text transforms; kind 21 gives the text a document span shows (a field's blank for a field). */
class TextLambdas(val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(span: Any?): CharSequence = when (span) {
        is StyledText -> span.text
        is Field -> BlockRenderer.indentSpacer
        else -> ""
    }
}
