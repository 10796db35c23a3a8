package app.bank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.MoneyOperation
import app.screens2.KitCard
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.screens2.unsafeCast

/** The money tab's view model; the screens of other areas name it so. */
typealias MoneyViewModel = CardViewModel

/** The operation filters of the money tab. */
enum class OperationFilter(val title: String) {
    All("Все"),
    Deposit("Выплаты"),
    Fuel("Топливо"),
    Rent("Аренда"),
}

/** The fixed items of the money tab's list; the code's own stand in [ContentFactory]. */
object MoneySections {
    val title: @Composable LazyItemScope.() -> Unit = ContentFactory.MoneyItem.unsafeCast()
    val balancePlaceholder: @Composable LazyItemScope.() -> Unit = {
        KitCard { Text("Загружаем баланс…", color = KitColors.textMuted, style = AppFonts.createSecondaryTextStyle(14, FontWeight.Normal)) }
    }
    val operationsPlaceholder: @Composable LazyItemScope.() -> Unit = {
        KitCard { Text("Загружаем операции…", color = KitColors.textMuted, style = AppFonts.createSecondaryTextStyle(14, FontWeight.Normal)) }
    }
    val operationsTitle: @Composable LazyItemScope.() -> Unit = ContentFactory.ExtraItem.unsafeCast()
    val noOperations: @Composable LazyItemScope.() -> Unit = ContentFactory.EmptyItem.unsafeCast()
    val noMatchingOperations: @Composable LazyItemScope.() -> Unit = ContentFactory.EmptyHistoryItem.unsafeCast()
}

/** The balance card: top-up, and the payout action (a new payout when called with null). */
@Composable
fun LazyItemScope.BalanceSection(onTopUp: () -> Unit, onPayout: (MoneyOperation?) -> Unit, state: State<MoneyUiState>) {
    with(BalanceCardContent(onTopUp, { onPayout(null) }, state)) { BalanceItem() }
}
