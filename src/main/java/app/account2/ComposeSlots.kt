/*
 * Renders the parts of the account screen as composable lambdas, each chosen by an integer slot
 * index. Each shared instance in the companion stands for one slot. The caller invokes it with a
 * composer, and invoke switches on slotIndex to emit one of these: a header gap, the documents,
 * SIM or park cards, the close and cancel labels, or the consequences card with park contacts. The
 * scope argument is never read.
 */
package app.account2

import androidx.compose.runtime.Composer
import app.extras.ExtraUi
import app.ui.screens2.ContactsBlock
import app.contacts.ContactStyle as ButtonStyle
import app.decoder.CaptionText
import app.screens2.OnboardingScreens.Gap
import app.screens2.KitComponents.KitCard as ShadowCard
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.Text
import app.ui.support.ColorTokens

/**
 * Each instance is one fixed slot and holds no state besides slotIndex, so the companion instances
 * can be reused wherever that slot is needed.
 */
class ComposeSlots(val slotIndex: Int) : (Any?, Composer, Int) -> Unit {
    companion object {
        val HEADER_ITEM = ComposeSlots(0)
        val TRANSFER_CARD = ComposeSlots(1)
        val SMS_CARD = ComposeSlots(2)
        val PARKING_CARD = ComposeSlots(3)
        val SPACER_ITEM = ComposeSlots(4)
        val CLOSE_ACCOUNT_BUTTON = ComposeSlots(5)
        val CANCEL_BUTTON = ComposeSlots(6)
        val SESSIONS_CARD = ComposeSlots(7)
    }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the slot as it is.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Index 7 has no branch of its own, so it and any unlisted index fall to else.
        when (slotIndex) {
            0 -> {
                Gap(4, 48, 1, null, composer)
            }
            1 -> {
                // Cards 1 and 2 pair a title style built from 15 with a body style built from 12,
                // and draw the body in CardColors.Cyan.
                val titleStyle = AppFonts.createSecondaryTextStyle(15, ColorTokens.Title)
                Text("Документы перевозчика",
                    null, CardColors.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 390, 0, 65530)
                val bodyStyle = AppFonts.createSecondaryTextStyle(12, ColorTokens.Body)
                Text("Разрешение на перевозки, полис ОСАГО, договор ОСГОП — номер и срок действия",
                    null, CardColors.Cyan, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                    composer, 390, 0, 65530)
            }
            2 -> {
                val titleStyle = AppFonts.createSecondaryTextStyle(15, ColorTokens.Title)
                Text("Сообщить об утрате телефона или SIM",
                    null, CardColors.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 390, 0, 65530)
                val bodyStyle = AppFonts.createSecondaryTextStyle(12, ColorTokens.Body)
                Text("Если телефон или SIM потеряны либо доступ мог получить кто-то другой",
                    null, CardColors.Cyan, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                    composer, 390, 0, 65530)
            }
            3 -> {
                val titleStyle = AppFonts.createSecondaryTextStyle(15, ColorTokens.Title)
                Text("Связь с парком", null,
                    CardColors.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 390, 0, 65530)
                // The park card ends with the same LINK-style contacts block that the else branch
                // shows.
                ExtraUi.ContactsBlock(null, ButtonStyle.LINK, null, composer, 48, 5)
            }
            4 -> {
                // Slot 4, though named SPACER_ITEM, draws a shadow card whose content is
                // AccountSlotContent.cardContent.
                ShadowCard(null, 0.0f, 0.0f, 6, false, AccountSlotContent.cardContent, composer, 199680, 23)
            }
            5 -> {
                // Both button labels pass no text style, unlike the card titles, and differ only
                // in text and color.
                Text("Закрыть аккаунт",
                    null, CardColors.Peach, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 390, 0, 131066)
            }
            6 -> {
                Text("Отмена", null, CardColors.Amber, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }
            else -> {
                // The heading uses 17, larger than the 15 used by the card titles.
                val titleStyle = AppFonts.createSecondaryTextStyle(17, ColorTokens.Heading)
                Text("Что произойдёт", null,
                    CardColors.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 390, 0, 65530)
                // Four captions list what closing the account does, and the park contacts follow
                // them.
                CaptionText("Сеансы в приложении на всех устройствах завершатся.", composer, 6)
                CaptionText("Документы нельзя будет подписать, пока парк не проверит личность.", composer, 6)
                CaptionText("Войти по номеру можно будет снова — баланс и списания останутся на месте.", composer, 6)
                CaptionText("Чтобы снова подписывать документы, свяжитесь с парком — номер ниже.", composer, 6)
                ExtraUi.ContactsBlock(null, ButtonStyle.LINK, null, composer, 48, 5)
            }
        }
    }
}
