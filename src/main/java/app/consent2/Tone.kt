package app.consent2

import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import app.consent.Tone as KitTone

/**
 * The consent screens' text tones, in the kit's colours and styles (see [KitTone.of]).
 */
object Tone {
    @JvmField
    val primary = KitTone.of(KitColors.primaryText, KitTypography.body)

    @JvmField
    val secondary = KitTone.of(KitColors.secondaryText, KitTypography.body)

    @JvmField
    val tertiary = KitTone.of(KitColors.tertiaryText, KitTypography.body)

    @JvmField
    val danger = KitTone.of(KitColors.danger, KitTypography.body)

    @JvmField
    val confirm = KitTone.of(KitColors.accent, KitTypography.body)

    @JvmField
    val header = KitTone.of(KitColors.primaryText, KitTypography.title)

    @JvmField
    val body = KitTone.of(KitColors.secondaryText, KitTypography.body)
}
