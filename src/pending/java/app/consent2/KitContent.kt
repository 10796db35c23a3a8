package app.consent2

import app.dates.formatDate
import app.driver.model.PendingRule
import app.ui.cards.AlertType
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.kit.KitBadge
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Bodies of the agreement edition cards: kind 0 shows the accepted edition, 1 the new edition with what changed,
 * any other kind the note on when the edition counts as accepted.
 */
internal fun kitContent(edit: PendingRule, kind: Int): @Composable ColumnScope.() -> Unit =
    when (kind) {
        // Accepted edition.
        0 -> @Composable {
            KitBadge("Принято", type = AlertType.POSITIVE)
            Text(
                text = "Редакция № ${edit.revision} принята",
                color = KitColors.textPrimary,
                style = AppFonts.createSecondaryTextStyle(17, y1.z_2.j),
            )
            Text(
                text = "Действует для вас с ${formatDate(edit.effectiveFrom)}. Текст редакции всегда можно открыть в «Ещё» → «Правовые документы».",
                color = KitColors.textSecondary,
                style = AppFonts.createSecondaryTextStyle(13, y1.z_2.f),
            )
        }
        // New edition and what changed in it.
        1 -> @Composable {
            Text(
                text = "Действует для вас с ${formatDate(edit.effectiveFrom)}",
                color = KitColors.textPrimary,
                style = AppFonts.createSecondaryTextStyle(17, y1.z_2.j),
            )
            // The heading and the text are skipped together when changes is blank or whitespace
            // only. The card then holds just the date line.
            if (edit.changes.isNotBlank()) {
                Text(
                    text = "ЧТО ИЗМЕНИЛОСЬ",
                    color = KitColors.textTertiary,
                    style = AppFonts.createSecondaryTextStyle(11, y1.z_2.h),
                )
                Text(
                    text = edit.changes,
                    color = KitColors.textSecondary,
                    style = AppFonts.createSecondaryTextStyle(13, y1.z_2.f),
                )
            }
        }
        // When the edition counts as accepted.
        else -> @Composable {
            // Any kind other than 0 or 1, negative values included, lands here. The kind is chosen
            // when kitContent is called, and the returned lambda only renders that body.
            Text(
                text = "Если до ${formatDate(edit.effectiveFrom)} вы не примете редакцию и не откажетесь, а аренда продолжится, редакция будет считаться принятой",
                color = KitColors.textTertiary,
                style = AppFonts.createSecondaryTextStyle(12, y1.z_2.f),
            )
        }
    }
