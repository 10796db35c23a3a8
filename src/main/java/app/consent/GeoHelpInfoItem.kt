/*
 * Renders two different item bodies chosen by which public constructor was called. Kind 0 draws
 * info rows separated by dividers for phone access, consent and the consent text link. It adds a
 * battery row only when battery economy is on. Kind 1 delegates the whole body to
 * BackgroundAccessSection. GeoHelpContent uses the kind 1 argument order.
 */
package app.consent

import androidx.compose.runtime.Composer
import app.geo2.GeoOverview
import app.ui.screens2.compose

class GeoHelpInfoItem private constructor(
    val kind: Int,
    val texts: GeoOverview,
    val batteryEconomy: Boolean,
    val actions: GeoScreenActions,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The overloads differ only in parameter order: (texts, actions, flag) gives kind 0 and
     * (texts, flag, actions) gives kind 1. Swapping the last two arguments at a call site
     * therefore selects the other body.
     */
    constructor(texts: GeoOverview, actions: GeoScreenActions, batteryEconomy: Boolean) :
        this(0, texts, batteryEconomy, actions)

    constructor(texts: GeoOverview, batteryEconomy: Boolean, actions: GeoScreenActions) :
        this(1, texts, batteryEconomy, actions)

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    composer.compose { InfoRow(label = "Доступ в телефоне", value = texts.access) }
                    composer.compose { SectionDivider() }
                    composer.compose { InfoRow(label = "Согласие", value = texts.consent) }
                    composer.compose { SectionDivider() }
                    composer.compose {
                        InfoRow(
                            label = "Текст согласия",
                            value = "Открыть",
                            onClick = actions.onOpenText,
                        )
                    }
                    // The divider comes before the battery row, so dividers only ever sit between
                    // rows. With the flag off there are three rows and two dividers.
                    if (batteryEconomy) {
                        composer.compose { SectionDivider() }
                        composer.compose {
                            InfoRow(
                                label = "Экономия батареи",
                                value = "Настроить",
                                onClick = actions.onBattery,
                            )
                        }
                    }
                }
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    composer.compose { BackgroundAccessSection(texts, batteryEconomy, actions) }
                }
                return Unit
            }
        }
    }
}
