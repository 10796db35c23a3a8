package app.ui.cards

import androidx.compose.ui.graphics.Color

/** The tone of a status chip or notice: its [background] and the colour of its [content]. */
enum class AlertType {
    POSITIVE, WARNING, NEUTRAL, NEGATIVE, INFO;

    val background: Color
        get() = when (this) {
            POSITIVE -> KitColors.positiveBackground
            WARNING -> KitColors.warningBackground
            NEUTRAL -> KitColors.surfaceAlt
            NEGATIVE -> KitColors.negativeBackground
            INFO -> KitColors.infoBackground
        }

    val content: Color
        get() = when (this) {
            POSITIVE -> KitColors.positiveText
            WARNING -> KitColors.warningText
            NEUTRAL -> KitColors.textSecondary
            NEGATIVE -> KitColors.negativeText
            INFO -> KitColors.infoText
        }
}

/** The tone of a banner is the tone of a notice. */
typealias BannerTone = AlertType

/** The tone of a badge is the tone of a notice. */
typealias BadgeTone = AlertType
