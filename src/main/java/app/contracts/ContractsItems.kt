/*
 * Renders the fixed, data-free rows of the contracts list as composable lambdas, with an integer
 * kind choosing the row. Each invoke first checks the changed flags and the composer's skipping
 * state, and skips the whole group when nothing changed. Otherwise it draws the row for its kind:
 * kinds 0 and 4 draw the same gap, 1 an empty state, 2 a notice about the missing PDF package
 * followed by a legal footer link, 3 the addendum section, and any other kind the addendum header.
 * The companion holds one shared instance per kind, so callers reuse these objects.
 */
package app.contracts

import androidx.compose.runtime.Composer
import app.ui.buttons.ButtonStyle
import app.ui.fonts.FontWeights
import app.ui.footer.legalFooter
import app.ui.kit.addendumsSection
import app.ui.kit.emptyState
import app.screens2.OnboardingScreens
import app.ui.screens2.Text
import app.ui.theme.AppColors
import app.ui.theme.AppType

/**
 * Статичные элементы экрана договоров: отступы, пустое состояние, пояснение об отсутствии
 * PDF-пакета, секция и заголовок допсоглашений.
 */
class ContractsItems : Function3<Any?, Composer, Int, Unit> {
    /**
     * Set once in the constructor and never changed; it alone decides which row invoke draws.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(
        scope: Any?,
        composer: Composer,
        changed: Int
    ) {
        // Each matched branch returns, so the header code after the when runs only for kinds
        // outside 0 to 4.
        when (kind) {
            0 -> {
                // Skips only when the masked flags equal 16 and the composer is skipping. For
                // example, changed = 16 gives 16 and 0x11 = 16, so the row can skip, while changed
                // = 17 gives 17 and the row is drawn anyway.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    OnboardingScreens.Gap(3, 48, 1, null, composer)
                }
                return
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    emptyState(
                        "Договоров пока нет",
                        null,
                        "📄",
                        "Подписанные через приложение договоры и акты появятся здесь.",
                        composer,
                        3462,
                        2
                    )
                }
                return
            }

            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The notice uses size-13 body text in the secondary colour, while the header
                    // below uses the same size with header weight and the tertiary colour.
                    val style = AppType.text(13, FontWeights.body)
                    Text(
                        "Этот договор подписан до запуска оформления в приложении — PDF-пакета у него нет. Копию пришлёт парк по запросу.",
                        null,
                        AppColors.TextSecondary,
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
                        65530
                    )
                    // The footer is drawn right after the notice in the same branch, so both
                    // appear or are skipped together.
                    legalFooter(null, ButtonStyle.LINK, null, composer, 48, 5)
                }
                return
            }

            3 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    addendumsSection(null, ContractsLambdas.addendumsContent, composer, 48, 1)
                }
                return
            }

            4 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    OnboardingScreens.Gap(3, 48, 1, null, composer)
                }
                return
            }
        }
        // Reached for kind 5 and for any unmatched value, drawing the addendum header behind the
        // same skip check as the branches above.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val style = AppType.text(13, FontWeights.header)
            Text(
                "Допсоглашения",
                null,
                AppColors.TextTertiary,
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
                65530
            )
        }
    }

    /**
     * One instance for each kind from 0 to 5. The names are labels only; what each instance draws
     * follows the kind passed to the constructor.
     */
    companion object {
        @JvmField
        val spacerItem: ContractsItems = ContractsItems(0)
        @JvmField
        val noContractsItem: ContractsItems = ContractsItems(1)
        @JvmField
        val pdfNoticeItem: ContractsItems = ContractsItems(2)
        @JvmField
        val emptyStateItem: ContractsItems = ContractsItems(3)
        @JvmField
        val loadingItem: ContractsItems = ContractsItems(4)
        @JvmField
        val addendumsItem: ContractsItems = ContractsItems(5)
    }
}
