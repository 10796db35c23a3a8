package app.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.material3.Checkbox
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.DocumentType
import app.driver.model.VerificationState
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.verification.VerificationUiState

/** The identity check's summary line: approved, or how many of the steps' shots are taken. */
@Composable
fun AccountContent(state: State<VerificationUiState>) {
    val status = state.value.status
    Text(
        if (status?.state == VerificationState.APPROVED) "Документы проверены"
        else "Снято ${state.value.requiredTypes.size} из ${DocumentType.entries.size}",
        color = KitColors.textPrimary,
        style = KitText.style(15, FontWeight.SemiBold),
    )
}

/** The driver's consent to the return's terms on the request card: a box that [agreed] holds. */
@Composable
fun AccountContent(agreed: MutableState<Boolean>) {
    Checkbox(agreed.value, onCheckedChange = { agreed.value = it })
    Text("С условиями возврата согласен", color = KitColors.textPrimary, style = KitText.style(13, FontWeight.Normal))
}
