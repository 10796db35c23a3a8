package app.shift

import androidx.compose.runtime.Composable
import balance.BalanceMath
import cards.card

/** The shift list's screen data under the name the first commit's row content uses. */
typealias ShiftScreenData = ShiftScreenModel

/** The sums helper the shortage rows map with. */
val ShiftScreenModel.mathUtil: BalanceMath get() = BalanceMath

/** A shortage card: its title, what the sum is for and the top-up button for [ShortageModel.topUp]. */
@Composable
fun StandardShortageRow(shortage: ShortageModel, onTopUp: (String) -> Unit) {
    card(shortage.title, shortage.subtitle) {
        labeledButton("Пополнить", { onTopUp(shortage.topUp.toString()) })
    }
}
