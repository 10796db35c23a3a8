package app.consent

import androidx.compose.runtime.Composer
import app.actions.GeoHelpActions
import app.geo2.GeoOverview

/**
 * One class serves two rows, picked by kind. Kind 0 is the info list. Kind 1 is the background
 * access section.
 */
class GeoHelpInfoItem private constructor(
    val kind: Int,
    val texts: GeoOverview,
    val batteryEconomy: Boolean,
    val actions: GeoHelpActions,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Calling with arguments ordered (texts, actions, batteryEconomy) selects kind 0.
     */
    constructor(texts: GeoOverview, actions: GeoHelpActions, batteryEconomy: Boolean) :
        this(0, texts, batteryEconomy, actions)

    /**
     * Calling with arguments ordered (texts, batteryEconomy, actions) selects kind 1. Swapping the
     * argument order switches the row drawn.
     */
    constructor(texts: GeoOverview, batteryEconomy: Boolean, actions: GeoHelpActions) :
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
                // Skip only when no input changed and the composer allows skipping.
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    InfoRow(label = "Доступ в телефоне", value = texts.access, composer = composer)
                    // A divider goes before each row after the first.
                    RowDivider(composer = composer)
                    InfoRow(label = "Согласие", value = texts.consent, composer = composer)
                    RowDivider(composer = composer)
                    InfoRow(
                        label = "Текст согласия",
                        value = "Открыть",
                        onClick = actions.openConsentText,
                        composer = composer,
                    )
                    // The battery row and its divider appear only when batteryEconomy is true.
                    if (batteryEconomy) {
                        RowDivider(composer = composer)
                        InfoRow(
                            label = "Экономия батареи",
                            value = "Настроить",
                            onClick = actions.openBatterySettings,
                            composer = composer,
                        )
                    }
                }
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (changed and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    BackgroundAccessSection(texts, batteryEconomy, actions, composer)
                }
                return Unit
            }
        }
    }
}
