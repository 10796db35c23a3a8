/*
 * Renders the account-closing panel: a title, then one of two bodies, then a bottom button that
 * always calls onClose. When account is null or isBusy is true, it shows a notice card, any
 * pending message text and a close button. Otherwise it shows the details card for the loaded
 * deletion request, wired to onAction. The three MutableState parameters belong to the caller:
 * this code only reads message and isClosing and writes closing, and it never starts a request
 * itself.
 */
package app.account2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.driver.model.AccountDeletionState
import app.screens2.KitCard as SectionCard
import app.ui.buttons.PrimaryButton
import app.ui.cards.CardColors
import app.ui.cards.CardDimens
import app.ui.cards.AppFonts.createTextStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AccountCloseContent(
    account: AccountDeletionState?,
    isBusy: Boolean,
    onClose: () -> Unit,
    onAction: () -> Unit,
    isClosed: Boolean,
    message: MutableState<String?>,
    isClosing: MutableState<Boolean>,
    closing: MutableState<Boolean>,
) {
    // Clip comes before background so the fill takes the rounded shape, and verticalScroll comes
    // before padding so the 20 dp inset scrolls with the content.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(CardDimens.CornerRadius.dp))
            .background(CardColors.Surface)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text(
            "Закрыть аккаунт",
            color = CardColors.Ivory,
            style = createTextStyle(21, FontWeight.Black)
        )
        // The same test picks the bottom button label below, so the two must change together;
        // isClosed affects only the notice card.
        if (account == null || isBusy) {
            SectionCard { CloseAccountNotice(isClosed) }
            // Nothing is drawn while message is null; otherwise the text is shown as given.
            message.value?.let { text ->
                Text(
                    text = text,
                    color = CardColors.White,
                    style = createTextStyle(13, FontWeight.SemiBold)
                )
            }
            // Close button; disabled while the request is running
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(CardColors.ButtonBackground)
                    .clickable(enabled = !isClosing.value) { closing.value = true },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Spinner, label and the click guard all follow isClosing, so while it is true
                // clicks are ignored and the in-progress label shows at the same moment.
                if (isClosing.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = CardColors.White,
                        strokeWidth = 2.dp,
                        trackColor = Color.Transparent,
                        strokeCap = StrokeCap.Butt
                    )
                }
                Text(
                    if (isClosing.value) "Закрываем…" else "Закрыть аккаунт",
                    color = CardColors.White,
                    style = createTextStyle(15, FontWeight.Bold)
                )
            }
        } else {
            SectionCard { DeletionRequestDetails(account, onAction) }
        }
        // The label reads as cancel in the closing flow and as close over the details card, but
        // both call onClose.
        PrimaryButton(
            if (account == null || isBusy) "Отмена" else "Закрыть",
            onClose
        )
    }
}
