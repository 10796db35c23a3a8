package app.driver

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.payout.ui.analyticsStepContent
import app.payout.ui.docsRowContent
import app.payout.ui.identityStepContent
import app.payout.ui.profileRowContent
import app.payout.ui.profileStepContent
import app.ui.screens2.compose

/** A section row of the first commit's "more" list: 6 analytics, 7 profile, 8 identity check, 9 contracts, 10 legal documents. */
class ActionContent(val onClick: () -> Unit, val kind: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composer.compose {
        val item = scope as LazyItemScope
        when (kind) {
            6 -> item.analyticsStepContent(onClick)
            7 -> item.profileStepContent(onClick)
            8 -> item.identityStepContent(onClick)
            9 -> item.docsRowContent(onClick)
            else -> item.profileRowContent(onClick)
        }
    }
}
