package app.payout.ui

import data.Revision
import data.RevisionHistory

/** An edition row's tap: hands the history and the tapped edition on to [onOpen]. */
class RevisionClickAction(
    private val onOpen: (Any?, Any?) -> Any?,
    private val history: RevisionHistory,
    private val revision: Revision,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onOpen(history, revision)
    }
}
