/*
 * Holds ready-made composable slots with fixed texts: three blocks meant for a column scope and
 * two button captions for a row scope. Each slot is a companion value of a single-method interface
 * that takes the layout scope, the composer and change flags, so callers invoke it like a
 * composable function. Every slot first checks the flags and the composer's skipping state. When
 * nothing asks for a redraw, it jumps to the end of its group; otherwise it emits its fixed text
 * with its own colour and style.
 */
package app.booking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.ui.cards.AlertType
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.CardColors
import app.ui.support.UiHelpers
import app.ui.kit.KitParts
import app.ui.screens2.ScreenFrame
import app.ui.screens2.Text
import androidx.compose.ui.text.font.FontWeight

/** Слоты с текстами для карточек и кнопок бронирования и подписания. */
fun interface ActionSlots<S> {

    /**
     * Implementations receive the enclosing layout scope, the composer and the change flags, and
     * the flags decide whether a slot redraws or skips.
     */
    operator fun invoke(scope: S, composer: Composer, changed: Int)

    /**
     * Companion values are created once, so a caller that passes a slot gets the same lambda
     * object on every recomposition.
     */
    companion object {


        // Пояснение о ежедневном списании аренды и о подписании документов кодом из SMS.
        val balanceNotice = ActionSlots<ColumnScope> { scope, composer, dirty ->
            if ((dirty and 0x11) != 16 || !composer.skipping) {
                // The three parts are joined with no separator: the first ends with a space and
                // the last starts with a full stop, so UiHelpers.bookingHint lands mid-sentence
                // and must read as a fragment without its own punctuation.
                Text(
                    arrayOf(
                        "Аренда списывается с баланса каждый день, выезжали вы или нет. ",
                        UiHelpers.bookingHint,
                        ". Бронь ничего не подписывает: все документы подписываются одним кодом из SMS при получении машины (простая электронная подпись, ПЭП). Для брони нужна привязанная банковская карта.",
                    ).joinToString(""),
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
                    KitText.style(12, FontWeight.Normal),
                    composer,
                    0,
                    0,
                    65530,
                )
            } else {
                // Reached only when the masked flags equal 16 and the composer is skipping, so the
                // text emitted earlier stays in place.
                composer.skipToGroupEnd()
            }
        }

        // Предупреждение, что подписание приостановлено до проверки личности.
        val signatureNotice = ActionSlots<ColumnScope> { scope, composer, dirty ->
            if ((dirty and 0x11) != 16 || !composer.skipping) {
                // The warning-type frame with the title comes first, so the explanation emitted
                // next appears under it in the column.
                KitParts.ScreenFrame(
                    "Подписание приостановлено",

                    null,
                    AlertType.WARNING,
                    null,
                    composer,
                    390,
                    10,
                )
                // Size 13 regular style, shared with the agreement reminder.
                val k = KitText.style(13, FontWeight.Normal)
                // Primary text colour, unlike the secondary colour of the balance notice.
                Text(
                    "До проверки личности документы не подписываются. Покажите паспорт сотруднику парка или позвоните — после проверки подписание снова откроется.",
                    null,
                    CardColors.textPrimary,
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

                    k,
                    composer,
                    6,
                    0,
                    65530,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        // Напоминание, что без Соглашения об электронной подписи договор не подписать.
        val smsAgreement = ActionSlots<ColumnScope> { scope, composer, dirty ->
            if ((dirty and 0x11) != 16 || !composer.skipping) {
                // Same 13-point body style and primary colour as the signature notice, but without
                // a warning frame.
                val k = KitText.style(13, FontWeight.Normal)
                Text(
                    "Сначала примите Соглашение об электронной подписи: по нему документы подписываются кодом из SMS. Без него подписать договор нельзя.",
                    null,
                    CardColors.textPrimary,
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

                    k,
                    composer,
                    6,
                    0,
                    65530,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        // Подпись кнопки отмены брони.
        val cancelButton = ActionSlots<RowScope> { scope, composer, dirty ->
            if ((dirty and 0x11) != 16 || !composer.skipping) {
                // The cancel caption uses the danger colour and passes no style of its own.
                Text(
                    "Отменить бронь",
                    null,
                    KitColors.danger,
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
                    null,
                    composer,
                    6,
                    0,
                    131066,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }

        // Подпись кнопки, оставляющей бронь.
        val keepButton = ActionSlots<RowScope> { scope, composer, dirty ->
            if ((dirty and 0x11) != 16 || !composer.skipping) {
                // The keep caption uses the primary colour, so the two captions differ only in
                // text and colour.
                Text(
                    "Оставить",
                    null,
                    CardColors.textPrimary,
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
                    null,
                    composer,
                    6,
                    0,
                    131066,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
