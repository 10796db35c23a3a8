package app.consent2

import app.dates.formatDate
import app.driver.model.RulesPending
import app.ui.cards.AlertType
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.kit.KitParts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.FontWeight

/**
 * Bodies of the agreement edition cards: kind 0 shows the accepted edition, 1 the new edition with what changed,
 * any other kind the note on when the edition counts as accepted.
 */
internal fun kitContent(edit: RulesPending, kind: Int): @Composable ColumnScope.() -> Unit =
    when (kind) {
        // Accepted edition.
        0 -> (@Composable {
            KitParts.ScreenFrame("Принято", type = AlertType.POSITIVE)
            Text(
                text = "Редакция № ${edit.version} принята",
                color = KitColors.textPrimary,
                style = AppFonts.createSecondaryTextStyle(17, FontWeight.Bold),
            )
            Text(
                text = "Действует для вас с ${formatDate(edit.effectiveFrom)}. Текст редакции всегда можно открыть в «Ещё» → «Правовые документы».",
                color = KitColors.textSecondary,
                style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal),
            )
        })
        // New edition and what changed in it.
        1 -> (@Composable {
            Text(
                text = "Действует для вас с ${formatDate(edit.effectiveFrom)}",
                color = KitColors.textPrimary,
                style = AppFonts.createSecondaryTextStyle(17, FontWeight.Bold),
            )
            // The heading and the text are skipped together when changes is blank or whitespace
            // only. The card then holds just the date line.
            if (edit.changesSummary.isNotBlank()) {
                Text(
                    text = "ЧТО ИЗМЕНИЛОСЬ",
                    color = KitColors.textMuted,
                    style = AppFonts.createSecondaryTextStyle(11, FontWeight.SemiBold),
                )
                Text(
                    text = edit.changesSummary,
                    color = KitColors.textSecondary,
                    style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal),
                )
            }
        })
        // When the edition counts as accepted.
        else -> (@Composable {
            // Any kind other than 0 or 1, negative values included, lands here. The kind is chosen
            // when kitContent is called, and the returned lambda only renders that body.
            Text(
                text = "Если до ${formatDate(edit.effectiveFrom)} вы не примете редакцию и не откажетесь, а аренда продолжится, редакция будет считаться принятой",
                color = KitColors.textMuted,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.Normal),
            )
        })
    }

/** The card body [kitContent] draws, in the compiled form the Java cards hand to a card slot. */
class KitContent(edit: RulesPending, kind: Int) : (ColumnScope, Composer, Int) -> Unit {
    private val body = kitContent(edit, kind)

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        (body as ComposableLambda).invoke(scope, composer, changed)
    }
}
