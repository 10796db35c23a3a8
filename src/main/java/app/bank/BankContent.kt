package app.bank

import androidx.compose.material3.Text
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.screens2.compose

/** The label of the bank choice button ([app.consent.ComposableContent] kind 2). */
object BankContent {
    @JvmField
    val lambda: ComposableLambda = composableLambdaInstance(-1287361502, false) { _: Any?, composer: androidx.compose.runtime.Composer, _: Int ->
        composer.compose { Text("Выбрать банк") }
    }
}
