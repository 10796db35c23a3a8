package app.contracts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import app.ui.cards.KitText

/** Fixed contents of the contracts screen. */
object ContractsLambdas {
    /** The amendments' section while a contract has none. */
    val addendumsContent: @Composable ColumnScope.() -> Unit = {
        Text("Подписанные допсоглашения к договору появятся здесь.", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
    }
}
