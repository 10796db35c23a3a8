package app.bank

import androidx.compose.runtime.Composable

/** A piece of UI handed on as a value (a dialog's icon, title or text). */
fun interface ComposableOp {
    @Composable
    fun invoke()
}
