/*
 * Renders one of two card bodies into a Compose column: a car-return date picker or a
 * personal-data consent card with sign, PDF and archive actions. Each public constructor stores
 * its arguments in the same five generic fields, and invoke reads them back and casts them to the
 * types its branch needs. The picker branch emits fixed texts and then the return sections in a
 * set order. The consent branch first builds a status line from the consent record, then shows the
 * re-sign note, sign button, PDF and archive buttons and a loading line, each only when its
 * condition holds.
 */
package app.account

import java.time.YearMonth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import app.consent2.LegalDocumentsUiState
import app.driver.model.CarReturnOptions
import app.driver.model.DisplayFormats
import app.driver.model.PdnConsent
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens.PayoutUiHelpers
import app.ui.support.Composables

import app.ui.screens2.Text

// Card content: kind 0 is the car-return date picker, kind 1 the personal-data consent card.
class DocumentsCard : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Picks the branch in invoke. The two public constructors only ever set 0 or 1; any other
     * value would fall into the consent branch.
     */
    val kind: Int
    /**
     * Holds the CarReturnOptions for kind 0 or the PdnConsent for kind 1. The callback field that
     * follows holds the YearMonth for kind 0 and the sign action for kind 1, so its name fits only
     * the consent card.
     */
    val payload: Any?
    val callback: Any?
    val openPdfAction: Function<*>
    /**
     * For kind 0, openPdfAction holds the callback given to CarReturnCard and this field holds the
     * callback given to SelectionModeDialog. For kind 1 they are the open-PDF and archive button
     * actions.
     */
    val archiveAction: Function<*>
    /**
     * Holds the selected date string for kind 0. For kind 1 it holds the LegalDocumentsUiState
     * whose isBusy flag adds a loading line.
     */
    val options: Any?

    constructor(
        payload: CarReturnOptions,
        month: YearMonth,
        callback: (Any?) -> Unit,
        selectedDate: String,
        archive: (Any?) -> Unit,
    ) : this(0, payload, month, callback, archive, selectedDate)

    /**
     * Stores its arguments in declaration order, so callback becomes the sign action. The picker
     * constructor above shifts instead: month goes into callback, its callback into openPdfAction,
     * archive into archiveAction and selectedDate into options.
     */
    constructor(
        payload: PdnConsent,
        callback: () -> Unit,
        openPdfAction: () -> Unit,
        archiveAction: () -> Unit,
        options: LegalDocumentsUiState,
    ) : this(1, payload, callback, openPdfAction, archiveAction, options)

    /**
     * Reachable only through the two public constructors. They make sure each field holds the type
     * that the matching branch of invoke casts it to; a mismatch would surface as a
     * ClassCastException while rendering.
     */
    private constructor(
        kind: Int,
        payload: Any?,
        callback: Any?,
        openPdfAction: Function<*>,
        archiveAction: Function<*>,
        options: Any?,
    ) {
        this.kind = kind
        this.payload = payload
        this.callback = callback
        this.openPdfAction = openPdfAction
        this.archiveAction = archiveAction
        this.options = options
    }

    /**
     * Each call is a composition pass, so all texts and decisions below are rebuilt from the
     * fields every time, unless the pass is skipped.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // These locals alias the fields under names that match neither branch exactly.
        // availableMonths is the month for kind 0 and the sign action for kind 1; onSelectMonth
        // and onSelectDate are the two stored actions; monthLabel is the date string or the UI
        // state.
        val introText = payload
        val availableMonths = callback
        val onSelectMonth = openPdfAction
        val onSelectDate = archiveAction
        val monthLabel = options
        when (kind) {
            0 -> {
                // Skip recomposition when nothing changed and the composer allows it.
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The heading uses a heavier, larger style than the explanation below. style
                    // and color are reassigned, not redeclared, for the second text.
                    var style = AppFonts.secondaryFont(15, FontWeight.Black)
                    var color = CardColors.textPrimary
                    Text(
                        "Когда удобно вернуть машину?",
                        null,
                        color,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        390,
                        0,
                        65530,
                    )
                    // The second line tells the driver that rent is charged up to and including
                    // the return day.
                    style = AppFonts.secondaryFont(12, FontWeight.Medium)
                    color = CardColors.textSecondary
                    Text(
                        "Парк подготовит осмотр и расчёт. Аренда списывается до дня возврата включительно.",
                        null,
                        color,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        390,
                        0,
                        65530,
                    )
                    // The picker sections are emitted in this order. CarReturnCard gets the
                    // options, the month and the first callback; then come the return-date
                    // section, the selection dialog and the inspection-slot section, all sharing
                    // the same options.
                    PayoutUiHelpers.CarReturnCard(
                        introText as CarReturnOptions,
                        availableMonths as YearMonth,
                        onSelectMonth as (Any?) -> Unit,
                        composer,
                        0,
                    )
                    PayoutUiHelpers.returnDateSection(0, composer)
                    // The dialog gets the second callback and the selected date string, along with
                    // the same month and options as the card above, so both work from one month.
                    PayoutUiHelpers.SelectionModeDialog(
                        0,
                        onSelectDate as (Any?) -> Unit,
                        monthLabel as String,
                        availableMonths as YearMonth,
                        introText as CarReturnOptions,
                        composer,
                    )
                    PayoutUiHelpers.ReturnInspectionSlotSection(introText as CarReturnOptions, composer, 0)
                } else {
                    // skipToGroupEnd leaves the content of the previous pass in place instead of
                    // emitting nothing.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The title is bold at 15, one weight step lighter than the picker heading.
                    val style = AppFonts.secondaryFont(15, FontWeight.Bold)
                    val color = CardColors.textPrimary
                    Text(
                        "Согласие на обработку персональных данных",
                        null,
                        color,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        390,
                        0,
                        65530,
                    )
                    // This cast holds because only the consent constructor sets kind 1.
                    val consent = introText as PdnConsent
                    val status = consent.status
                    val accepted = consent.accepted
                    // The status line follows a fixed order of precedence. A signature wins over a
                    // withdrawal, a withdrawal wins over the unsigned note, and with none of them
                    // the line is null and not drawn.
                    val statusText = if (accepted != null) {
                        val signedAt = accepted.signedAt
                        // Date suffixes carry their own leading space, so a missing signedAt gives
                        // just "Подписано" with no trailing blank.
                        val signedSuffix = if (signedAt != null) " ${DisplayFormats.formatDateTime(signedAt, false)}" else null
                        val signedText = "Подписано${signedSuffix ?: ""}"
                        val version = accepted.version
                        // A version of zero or below is left out of the line.
                        val positiveVersion = if (version > 0) version else null
                        val versionText = if (positiveVersion != null) "версия $positiveVersion" else null
                        val edition = accepted.edition
                        // Only the two known edition codes get a label; any other value, or null,
                        // adds nothing.
                        val editionText =
                            if (edition == "personalized") "редакция с паспортными данными" else if (edition == "registration") "редакция без паспортных данных" else null
                        // listOfNotNull drops the missing parts before joining, so no empty
                        // segments or doubled commas appear. For example, a present signedAt,
                        // version 3 and edition personalized give "Подписано <date>, версия 3,
                        // редакция с паспортными данными". Version 0 with an unknown edition gives
                        // only "Подписано <date>".
                        listOfNotNull(signedText, versionText, editionText).joinToString(", ")
                    } else {
                        val withdrawn = consent.withdrawn
                        if (withdrawn != null) {
                            val withdrawnAt = withdrawn.at
                            val withdrawnSuffix = if (withdrawnAt != null) " ${DisplayFormats.formatDateTime(withdrawnAt, false)}" else null
                            "Отозвано${withdrawnSuffix ?: ""}"
                        } else if (status == "required" || status == "name_required") {
                            "Не подписано"
                        } else {
                            // Returning null here, not an empty string, is what suppresses the
                            // status Text below.
                            null
                        }
                    }
                    // The status line, the sign section and the PDF section each sit in their own
                    // replace group. This lets the composer add or drop a block between passes
                    // without shifting the slots of what follows.
                    composer.startReplaceGroup(-896351053)
                    if (statusText != null) {
                        // The status uses the accent colour to set it apart from the
                        // secondary-coloured notes.
                        Text(
                            statusText,
                            null,
                            CardColors.textAccent,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            AppFonts.secondaryFont(13, FontWeight.Medium),
                            composer,
                            384,
                            0,
                            65530,
                        )
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-896347629)
                    // The same two status codes that give "Не подписано" also show the sign
                    // button, even when an older signature exists.
                    if (status == "required" || status == "name_required") {
                        composer.startReplaceGroup(-896345928)
                        // The re-sign note appears only for a driver who already signed and whose
                        // required edition is now the passport-data one. It explains why the sign
                        // button is shown again.
                        if (accepted != null && consent.editionRequired == "personalized") {
                            Text(
                                "После проверки документов в текст добавлены ваши паспортные данные — согласие нужно подписать ещё раз.",
                                null,
                                CardColors.textSecondary,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                AppFonts.secondaryFont(12, FontWeight.Medium),
                                composer,
                                390,
                                0,
                                65530,
                            )
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-896329736)
                        // Semantics lambda is remembered so it is created only once.
                        var signSemantics = composer.rememberedValue()
                        if (signSemantics === Composer.Empty) {
                            signSemantics = { it: SemanticsPropertyReceiver -> it.contentDescription = "Подписать согласие на обработку персональных данных" }
                            composer.updateRememberedValue(signSemantics)
                        }
                        composer.endReplaceGroup()
                        // The contentDescription gives screen readers a fuller phrase than the
                        // short button label; mergeDescendants is false.
                        val modifier = Modifier.semantics(
                            false,
                            signSemantics as (Any?) -> Unit,
                        )
                        // The sign button runs the action stored in the callback field.
                        Composables.docActionButton(
                            "Подписать",
                            availableMonths as () -> Unit,
                            modifier,
                            null,
                            false,
                            false,
                            composer,
                            6,
                            56,
                        )
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-896324447)
                    // The PDF and archive buttons need both a signature and pdfReady. A signed
                    // consent whose PDF is not ready yet shows only the status line.
                    if (accepted != null && accepted.pdfReady) {
                        composer.startReplaceGroup(-896318910)
                        // Each button keeps its own semantics lambda, created once
                        // and reused on later passes.
                        var pdfSemantics = composer.rememberedValue()
                        if (pdfSemantics === Composer.Empty) {
                            pdfSemantics = { it: SemanticsPropertyReceiver -> it.contentDescription = "Открыть PDF подписанного согласия" }
                            composer.updateRememberedValue(pdfSemantics)
                        }
                        composer.endReplaceGroup()
                        val modifier_0 = Modifier.semantics(
                            false,
                            pdfSemantics as (Any?) -> Unit,
                        )
                        // The open-PDF button runs the action stored in openPdfAction.
                        Composables.docSecondaryButton(
                            "Открыть PDF",
                            onSelectMonth as () -> Unit,
                            modifier_0,
                            null,
                            false,
                            composer,
                            6,
                            24,
                        )
                        composer.startReplaceGroup(-896311116)
                        var archiveSemantics = composer.rememberedValue()
                        if (archiveSemantics === Composer.Empty) {
                            archiveSemantics = { it: SemanticsPropertyReceiver -> it.contentDescription = "Скачать и передать пакет доказательств согласия" }
                            composer.updateRememberedValue(archiveSemantics)
                        }
                        composer.endReplaceGroup()
                        val modifier_1 = Modifier.semantics(
                            false,
                            archiveSemantics as (Any?) -> Unit,
                        )
                        // The archive button runs archiveAction; the note below it says what the
                        // archive holds.
                        Composables.docSecondaryButton(
                            "Архив для проверки подписи",
                            onSelectDate as () -> Unit,
                            modifier_1,
                            null,
                            false,
                            composer,
                            6,
                            24,
                        )
                        val noteStyle = AppFonts.secondaryFont(12, FontWeight.Medium)
                        val noteColor = CardColors.textSecondary
                        Text(
                            "Архив с документами, текстами и подписями — по нему подпись парка можно проверить без обращения в парк.",
                            null,
                            noteColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            noteStyle,
                            composer,
                            384,
                            0,
                            65530,
                        )
                    }
                    composer.endReplaceGroup()
                    // The cast is to the UI state that the consent constructor stores in options.
                    // While isBusy is set, a loading line is added below everything else; the
                    // buttons stay visible.
                    if ((monthLabel as LegalDocumentsUiState).isBusy) {
                        Text(
                            "Загружаем…",
                            null,
                            CardColors.textSecondary,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            AppFonts.secondaryFont(12, FontWeight.Medium),
                            composer,
                            390,
                            0,
                            65530,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
