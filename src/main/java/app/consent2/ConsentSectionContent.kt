/*
 * Renders fixed pieces of the consent screen. One class implements a three-argument composable
 * lambda and picks its content by the kind given at construction. Each branch casts its arguments
 * to a scope, the Composer and the change flags. It then either skips the group or emits a section
 * header, a gap, an empty-state label or a card of Text. The companion holds one shared instance
 * per kind, so callers pass these constants as content instead of building new lambdas.
 */
package app.consent2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.StatusLabel
import app.ui.screens2.Text
import app.ui.screens2.UppercaseLabel
import app.ui.support.ColorTokens

/**
 * kind selects the branch in invoke: values 0 to 5 have their own branch, and every other value,
 * including 6, falls to the last branch with three texts.
 */
class ConsentSectionContent(val kind: Int) : Function3<Any?, Any?, Any?, Any> {
    /**
     * p1 must be the receiver scope, p2 the active Composer and p3 a Number carrying change flags;
     * a wrong type throws ClassCastException at the cast, before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                // Only the low bits 0x11 of the flags are tested below: for flags 0x10 the masked
                // value is 16, so the group may be skipped; for 0x11 it is 17 and the content is
                // always emitted.
                val flags = (p3 as Number).toInt()
                // Nothing changed since the last composition: skip the content.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The trailing 6 and 2 are forwarded unchanged to the label's own parameters;
                    // kinds 2 and 3 pass the same pair with another header text.
                    OnboardingScreens.UppercaseLabel("Действующие редакции", null, composer, 6, 2)
                }
            }

            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 1 emits only this gap, with the arguments 3, 48 and 1 forwarded as
                    // given.
                    OnboardingScreens.Gap(3, 48, 1, null, composer)
                }
            }

            2 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    OnboardingScreens.UppercaseLabel("Мои документы", null, composer, 6, 2)
                }
            }

            3 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    OnboardingScreens.UppercaseLabel("Отзыв согласия", null, composer, 6, 2)
                }
            }

            4 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 4 is the empty-state text for past revisions, with three nulls for the
                    // label's optional arguments and 14 as the final value where the headers pass
                    // 2.
                    OnboardingScreens.StatusLabel("Прошлых редакций пока нет", null, null, null, composer, 6, 14)
                }
            }

            5 -> {
                // Kinds from 5 upward are card content, so p1 must be a CardScope2 here rather
                // than a LazyItemScope; passing one of these constants to a lazy list item fails
                // at this cast.
                val scope = p1 as CardScope2
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Most named arguments are zero or null, so the look comes from the color plus
                    // a style built by createSecondaryTextStyle from 13 and the body token; the
                    // last three numbers go to Text's own trailing parameters.
                    Text(
                        text = "Согласие с отметками сторон и пакет доказательств лежат в разделе «Документы». Там же написано, как его отозвать.",
                        modifier = null,
                        color = CardColors.Amber,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = 0L,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = 0L,
                        overflow = 0,
                        softWrap = false,
                        maxLines = 0,
                        minLines = 0,
                        onTextLayout = null,
                        style = AppFonts.createSecondaryTextStyle(13, ColorTokens.Body),
                        composer,
                        6,
                        0,
                        65530
                    )
                }
            }

            else -> {
                val scope = p1 as CardScope2
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The card stacks three Text calls in this order; this first one gets 17 and
                    // the title token, and the two below get 13 and 12 with the body token, so
                    // only the first line uses the title token.
                    Text(
                        text = "Теперь код из SMS равнозначен вашей подписи",
                        modifier = null,
                        color = CardColors.White,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = 0L,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = 0L,
                        overflow = 0,
                        softWrap = false,
                        maxLines = 0,
                        minLines = 0,
                        onTextLayout = null,
                        style = AppFonts.createSecondaryTextStyle(17, ColorTokens.Title),
                        composer,
                        6,
                        0,
                        65530
                    )
                    // The second line takes the same color and the same 13 and ColorTokens.Body
                    // style arguments as the single text of kind 5.
                    Text(
                        text = "Документы вы подписываете кодом из SMS — после того как прочитаете их до конца. Никому не сообщайте коды, в том числе сотрудникам парка.",
                        modifier = null,
                        color = CardColors.Amber,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = 0L,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = 0L,
                        overflow = 0,
                        softWrap = false,
                        maxLines = 0,
                        minLines = 0,
                        onTextLayout = null,
                        style = AppFonts.createSecondaryTextStyle(13, ColorTokens.Body),
                        composer,
                        6,
                        0,
                        65530
                    )
                    // The last line differs from the one above only in the color Cyan and the
                    // smaller first style argument, 12.
                    Text(
                        text = "Согласие с отметками сторон и пакет доказательств лежат в профиле.",
                        modifier = null,
                        color = CardColors.Cyan,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = 0L,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = 0L,
                        overflow = 0,
                        softWrap = false,
                        maxLines = 0,
                        minLines = 0,
                        onTextLayout = null,
                        style = AppFonts.createSecondaryTextStyle(12, ColorTokens.Body),
                        composer,
                        6,
                        0,
                        65530
                    )
                }
            }
        }
        // invoke always returns Unit; the Any return type only satisfies Function3.
        return Unit
    }

    /**
     * Each constant is a shared singleton for one kind, so the same instance serves every
     * composition and list item that uses it.
     */
    companion object {
        val CURRENT_REVISIONS_HEADER: ConsentSectionContent = ConsentSectionContent(0)

        val DIVIDER: ConsentSectionContent = ConsentSectionContent(1)

        val MY_DOCUMENTS_HEADER: ConsentSectionContent = ConsentSectionContent(2)

        val REVOKE_CONSENT_HEADER: ConsentSectionContent = ConsentSectionContent(3)

        val PAST_REVISIONS_EMPTY: ConsentSectionContent = ConsentSectionContent(4)

        val CONSENT_CARD: ConsentSectionContent = ConsentSectionContent(5)

        /**
         * SMS_CODE_CARD uses kind 6, which has no branch of its own and so reaches the else
         * branch.
         */
        val SMS_CODE_CARD: ConsentSectionContent = ConsentSectionContent(6)
    }
}
