package app.payout

import androidx.compose.material3.Text
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.screens2.compose

/** The label of the payout button ([app.consent.ComposableContent] kind 4). */
object PayoutContent {
    @JvmField
    val lambda: ComposableLambda = composableLambdaInstance(-1287361503, false) { _: Any?, composer: androidx.compose.runtime.Composer, _: Int ->
        composer.compose { Text("Вывести") }
    }
}
