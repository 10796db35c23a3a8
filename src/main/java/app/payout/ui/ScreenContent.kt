/*
 * Bundles eleven small composable bodies into one Function2<Composer, Int, Unit> so a single class
 * can fill any composable slot that takes that shape. kind picks the branch and payload is cast to
 * that branch's model type. body is created once per instance and captures both fields. invoke
 * forwards the composer and token to it, so the branch is chosen during composition, and a payload
 * of the wrong type throws there.
 */
package app.payout.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import app.consent2.LegalDocumentsUiState
import app.driver.model.CarReturn
import app.driver.model.DisplayFormats
import app.driver.model.PayoutAgencyEdition
import app.driver.model.ShiftLastOrder
import app.driver.model.ShiftSurge
import app.intervals.ParkingUi.BodyText
import app.payout.PayoutUiState
import app.screens.EditionValidityInfo
import app.screens2.CaptionText
import app.shift.Fact
import app.shift.text
import app.shift.ShiftTextFormat
import app.support.ChangesList
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens.LegalSection
import androidx.compose.ui.text.font.FontWeight
import app.ui.buttons.SecondaryButton

/**
 * Small composable content slots; [kind] selects which one is drawn for [payload].
 */
class ScreenContent(
    val kind: Int,
    val payload: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Kinds 0 to 9 each have their own branch. Every other value, including negative ones, falls
     * to the Fact text at the end.
     */
    private val body: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                // Shows only the tab title, in bold at size 11.
                val tab = payload as NavTab
                Text(
                    text = tab.title,
                    style = AppFonts.createSecondaryTextStyle(11, FontWeight.Bold),
                )
            }

            1 -> {
                // The withheld amount comes from the money block first, else from a charged penalty.
                val receipt = payload as CarReturn
                // Example: a feeWithheld of 300.0 gives 300 whatever the penalty. A feeWithheld of
                // 0.0 with penaltyStatus "charged" and penaltyAmount 500.0 gives 500. A null money
                // block with status "pending" gives null.
                val heldFee = receipt.money?.feeWithheld?.takeIf { it > 0.0 }
                    ?: receipt.penaltyAmount.takeIf { receipt.penaltyStatus == "charged" && it > 0.0 }
                val detail = buildString {
                    append(
                        "Приёмка ${
                            DisplayFormats.formatDayMonth(
                                receipt.returnTime,
                            )
                        } (МСК) освободится."
                    )
                    // The second sentence, about the withheld amount returning to the balance, is
                    // appended only when heldFee is non-null. Otherwise the text states only the
                    // release time.
                    heldFee?.let {
                        append(" Удержанные ${DisplayFormats.formatRubles(it, false)} вернутся на баланс.")
                    }
                }
                Text(
                    text = detail,
                    color = CardColors.Amber,
                    style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
                )
            }

            2 -> {
                val documentStates = payload as List<LegalDocumentUiState>
                LegalSection(documentStates)
            }

            3 -> {
                val legDocsState = payload as LegalDocumentsUiState
                val message = legDocsState.message
                // Nothing is drawn when the message is null.
                if (message != null) {
                    Text(
                        text = message,
                        color = CardColors.Rose,
                        style = AppFonts.createSecondaryTextStyle(13, FontWeight.SemiBold),
                    )
                }
            }

            4 -> {
                val context = payload as Context
                // remember is keyed on context, so the PermissionAction is rebuilt only when a
                // different context is passed. Recompositions with the same context reuse it.
                val action = remember(context) { PermissionAction<Unit>(context, 3) }
                SecondaryButton(
                    "Открыть на сайте",
                    action,
                )
            }

            5 -> {
                val list = payload as ArrayList<AgencyChangeItem>
                ChangesList(list)
            }

            6 -> {
                val body = payload as PayoutAgencyEdition
                EditionValidityInfo(body)
            }

            7 -> {
                Text(
                    text = "Деньги придут на ваш номер в выбранном банке. Проверьте, что этот номер к нему подключён",
                    color = CardColors.Cyan,
                    style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
                )
                val bankState = payload as PayoutUiState
                val banksError = bankState.banksError
                // The notice above is always shown. The banks error appears only when the bank
                // list is non-empty, so with no banks the error is not drawn here.
                if (banksError != null && bankState.banks.isNotEmpty()) {
                    BodyText(banksError)
                }
            }

            8 -> {
                val surge = payload as ShiftSurge
                // "%.1f" rounds to one decimal, with the separator taken from
                // ShiftTextFormat.LOCALE_RU. A surge of 1.5 prints as ×1 followed by the separator
                // and 5.
                CaptionText(
                    "×" + String.format(
                        ShiftTextFormat.LOCALE_RU,
                        "%.1f",
                        surge.value,
                    ),
                    CardColors.Orange,
                )
            }

            9 -> {
                val order = payload as ShiftLastOrder
                // The last order's price is formatted with formatRubles(false) and drawn in white.
                CaptionText(DisplayFormats.formatRubles(order.price, false), CardColors.White)
            }

            else -> {
                // Reached for every kind that has no branch of its own, so the payload must be a
                // Fact.
                val fact = payload as Fact
                Text(
                    text = fact.text,
                    color = CardColors.Amber,
                    style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
                )
            }
        }
    }

    /**
     * Passes the caller's composer and token straight to body.
     */
    override fun invoke(composer: Composer, token: Int) {
        (body as ComposableLambda).invoke(composer, token)
    }
}
