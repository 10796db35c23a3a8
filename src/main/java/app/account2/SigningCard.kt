/*
 * Renders the agreement card body inside CardScope2: fixed headings and the given title, then
 * actions chosen by signature.status. A "required" status shows an accept button that calls
 * onAccept. An "accepted" status with a ready PDF shows buttons for the PDF and the signature
 * archive. The same isLoading and errorMessage states are passed into OpenPdfAction and
 * MultiStepAction, and the card shows a loading line and an error text from whatever those states
 * currently hold.
 */
package app.account2

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.api.ApiService2
import app.booking.SemanticsActions
import app.consent.MultiStepAction
import app.driver.model.PepAgreement
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Содержимое карточки соглашения об ЭДО и ПЭП: принятие соглашения,
 * открытие PDF и архива для проверки подписи, состояние загрузки и ошибка.
 */
class SigningCard(
    private val title: String,
    private val signature: PepAgreement,
    private val onAccept: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val fileProvider: ApiService2,
    private val onOpenPdf: (File) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
) : ContentFunction {

    /**
     * Declared as an extension on CardScope2, so it can only be invoked with that scope as
     * receiver.
     */
    @Composable
    override fun CardScope2.invoke() {
        Text(
            text = "Соглашение об ЭДО и ПЭП",
            color = CardColors.White,
            style = AppFonts.createSecondaryTextStyle(15, FontWeight.Bold),
        )

        Text(
            text = "Электронный документооборот и подпись кодом из SMS",
            color = CardColors.Cyan,
            style = AppFonts.createSecondaryTextStyle(12, FontWeight.W500),
        )

        Text(
            text = title,
            color = CardColors.Amber,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.W500),
        )

        val status = signature.status
        // Only the exact string "required" shows the accept button; any other status value skips
        // it.
        if (status == "required") {
            PrimaryButton(
                text = "Принять",
                onClick = onAccept,
                modifier = Modifier.semantics(properties = remember { SemanticsActions(3) }),
            )
        }

        // pdfReady is compared with true, so a null accepted block or a null flag hides both
        // buttons; for example, status "accepted" with pdfReady null shows only the headings.
        if (status == "accepted" && signature.accepted?.pdfReady == true) {
            // Keyed on its dependencies so the same action object survives recomposition and is
            // rebuilt only when one of them changes; isLoading and errorMessage are not keys.
            val openPdf = remember(scope, context, fileProvider, onOpenPdf) {
                OpenPdfAction(onOpenPdf, context, fileProvider, scope, isLoading, errorMessage, 1)
            }
            SecondaryButton(
                text = "Открыть PDF",
                onClick = openPdf,
                modifier = Modifier.semantics(properties = remember { SemanticsActions(4) }),
            )

            // This key set omits onOpenPdf because the archive action is not given it.
            val archive = remember(scope, context, fileProvider) {
                MultiStepAction(context, fileProvider, errorMessage, scope, isLoading)
            }
            SecondaryButton(
                text = "Архив для проверки подписи",
                onClick = archive,
                modifier = Modifier.semantics(properties = remember { SemanticsActions(5) }),
            )

            Text(
                text = "Архив с документами, текстами и подписями — по нему подпись парка можно проверить без обращения в парк.",
                color = CardColors.Cyan,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.W500),
            )
        }

        // Reading .value here subscribes this composable, so it recomposes whenever the loading
        // flag changes.
        if (isLoading.value) {
            Text(
                text = "Загружаем…",
                color = CardColors.Cyan,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.W500),
            )
        }

        // A non-null message is shown in rose; setting the state back to null removes the line.
        val error = errorMessage.value
        if (error != null) {
            Text(
                text = error,
                color = CardColors.Rose,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.W600),
            )
        }
    }
}
