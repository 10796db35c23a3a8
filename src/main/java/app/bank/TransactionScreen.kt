package app.bank

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.TransactionDetail
import app.driver.model.TransactionItemType
import app.payout.ui.ServiceLocator
import app.ui.buttons.LinkButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.kit.KitParts

/**
 * The transaction route `transaction/{id}`: an operation's amount and status card, the breakdown of
 * a rent charge and the balance before and after it, loaded by [CardLoadCoroutine].
 */
@Composable
fun TransactionScreen(id: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val error = remember { mutableStateOf<String?>(null) }
    val detail = remember { mutableStateOf<TransactionDetail?>(null) }
    val attempt = remember { mutableIntStateOf(0) }
    LaunchedEffect(id, attempt.intValue) { CardLoadCoroutine(error, ServiceLocator.getApiService(context), id, detail).load() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LinkButton("Назад", onBack)
        Text("Операция", color = CardColors.textPrimary, style = AppFonts.text(26, FontWeight.Bold))
        val rent = detail.value
        when {
            error.value != null -> KitParts.ErrorBlock("Не удалось загрузить операцию", error = error.value, onRetry = { attempt.intValue++ })
            rent == null -> Text("Загрузка…", color = CardColors.textSecondary)
            else -> {
                val topUp = rent.transaction.kind == TransactionItemType.PAYMENT
                // The cards are lowered: each draws itself into this composition.
                RentStatusContent(rent, topUp, 1).invoke(this, currentComposer, 0)
                if (!topUp) RentDetailsContent(rent, 1).invoke(this, currentComposer, 0)
                RentDetailsContent(rent, 3).invoke(this, currentComposer, 0)
            }
        }
    }
}
