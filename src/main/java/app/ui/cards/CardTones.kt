package app.ui.cards

import androidx.compose.ui.graphics.Color

/**
 * Six-color tones and standalone colors, all built once at class load.
 */
object CardTones {
    // Arguments follow CardTone's order: start, mid, accent, icon, body, glow. Reading CardColors
    // here initializes it first.
    val PrimaryTone = CardTone(Color(4283051526L), Color(4280949509L), CardColors.Sky, CardColors.Gray, Color(4294105006L), Color(1508414762))

    // accent and icon receive the same value here, as they also do in SuccessTone and WarningTone.
    val SecondaryTone = CardTone(Color(4283044882L), Color(4280945932L), Color(4293954180L), Color(4293954180L), Color(4294101446L), Color(1508005455))

    val TertiaryTone = CardTone(Color(4282003973L), Color(4280425991L), CardColors.Orange, CardColors.Blue, Color(4291806880L), Color(956290086))

    val SuccessTone = CardTone(Color(4279118410L), Color(4278917678L), Color(4287611903L), Color(4287611903L), Color(4291419637L), Color(1297127167))

    val WarningTone = CardTone(Color(4279387434L), Color(4279183899L), CardColors.Emerald, CardColors.Emerald, Color(4289317302L), Color(1495973742))

    // The only tone whose glow is transparent, and whose other five colors all come from CardColors.
    val ErrorTone = CardTone(CardColors.Indigo, CardColors.Indigo, CardColors.White, CardColors.White, CardColors.White, Color.Transparent)

    // These four are built from int arguments, the colors below from long arguments or CardColors.
    val ShadowColor = Color(1191182336)
    val HighlightColor = Color(1291845632)
    val BorderColor = Color(1493172224)
    val OutlineColor = Color(352321535)
    val DividerColor = Color(4287272091L)
    val ScrimColor = Color(4280192850L)
    val FocusColor = CardColors.Emerald
    val HoverColor = Color(4282008138L)
    val PressedColor = CardColors.Gray
    val DisabledColor = CardColors.Blue
    val OverlayColor = Color(4294963624L)

    // The darker inner panel of a toned card.
    val PanelColor = HighlightColor
}
