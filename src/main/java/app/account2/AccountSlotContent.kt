package app.account2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.screens2.unsafeCast

/** The body of [ComposeSlots.SPACER_ITEM]'s card: the slot is a spacer, so the card holds nothing. */
object AccountSlotContent {
    private val empty: @Composable ColumnScope.() -> Unit = {}
    val cardContent: ComposableLambda = empty.unsafeCast()
}
