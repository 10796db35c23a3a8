package rental

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.shift.Balance
import app.ui.dispatch.ItemBody

/** The shift list's balance row (kind 2) for a driver without a rental. */
class BalanceContent(private val balance: Double, private val kind: Int) : ItemBody() {
    override val content: @Composable LazyItemScope.() -> Unit = { Balance(balance) }
}
