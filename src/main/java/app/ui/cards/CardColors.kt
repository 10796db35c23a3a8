package app.ui.cards

import androidx.compose.ui.graphics.Color

/**
 * Fixed colors read by CardTones. This class reads no other color class, so its initialization
 * cannot cycle with CardTones.
 */
object CardColors {

    @JvmStatic @get:JvmName("Slate") val Slate = Color(0xFF07080A)
    @JvmStatic @get:JvmName("Indigo") val Indigo = Color(0xFF14171A)
    @JvmStatic @get:JvmName("Rose") val Rose = Color(0xFF1B1F23)
    @JvmStatic @get:JvmName("Teal") val Teal = Color(0xFF23282D)
    @JvmStatic @get:JvmName("Green") val Green = Color(0xFF2E343A)
    @JvmStatic @get:JvmName("Lime") val Lime = Color(0xFFF2F5F7)
    @JvmStatic @get:JvmName("White") val White = Color(0xFFA3ADB5)
    @JvmStatic @get:JvmName("Amber") val Amber = Color(0xFF6C777F)
    @JvmStatic @get:JvmName("Cyan") val Cyan = Color(0xFF5A646B)
    @JvmStatic @get:JvmName("Blue") val Blue = Color(0xFFFFD426)

    init {
        // Evaluated without keeping the result
        Color(0xFFFFE680)
    }

    /**
     * Static fields and blocks initialize in source order, so the fields from here on are set
     * after the discarded call above runs.
     */
    @JvmStatic @get:JvmName("Red") val Red = Color(0xFF4A3C00)
    /**
     * Same argument as the discarded call in the block above. Pink below shares Blue's argument.
     */
    @JvmStatic @get:JvmName("Orange") val Orange = Color(0xFFFFE680)
    @JvmStatic @get:JvmName("Pink") val Pink = Color(0xFFFFD426)
    @JvmStatic @get:JvmName("Purple") val Purple = Color(0xFF171A05)
    @JvmStatic @get:JvmName("Navy") val Navy = Color(0xFF2ABF6E)
    @JvmStatic @get:JvmName("Brown") val Brown = Color(0xFF10301F)
    @JvmStatic @get:JvmName("Emerald") val Emerald = Color(0xFF57D68F)
    @JvmStatic @get:JvmName("Gray") val Gray = Color(0xFFE8952A)
    @JvmStatic @get:JvmName("Yellow") val Yellow = Color(0xFF3A2607)
    @JvmStatic @get:JvmName("Sky") val Sky = Color(0xFFF6B65E)
    @JvmStatic @get:JvmName("Sand") val Sand = Color(0xFFE2564F)
    @JvmStatic @get:JvmName("Mint") val Mint = Color(0xFF3A1614)
    @JvmStatic @get:JvmName("Peach") val Peach = Color(0xFFFF8B85)
    @JvmStatic @get:JvmName("Lavender") val Lavender = Color(0xFF4C8DF6)
    @JvmStatic @get:JvmName("Ocean") val Ocean = Color(0xFF10233F)
    @JvmStatic @get:JvmName("Coral") val Coral = Color(0xFF7FB1FF)
    @JvmStatic @get:JvmName("Ivory") val Ivory = Color(0xFF4DE896)
    @JvmStatic @get:JvmName("Charcoal") val Charcoal = Color(0xFF0E3D24)
    @JvmStatic @get:JvmName("MutedText") val MutedText = Color(0xFF8A939B)

    init {
        // Evaluated without keeping the result
        Color(0xFF9BF3C4)
    }

    // Shift tab tokens, on the palette above: text, surfaces, the action rows' icon pairs, the switch.
    val textPrimary = Lime
    val textSecondary = White
    val Muted = Amber
    val Secondary = White
    val Accent = Pink
    val textAccent = Accent
    val iconMuted = Amber
    val surfaceMuted = Green
    val cardBackground = Rose
    val analyticsIcon = Pink
    val analyticsBackground = Purple
    val cashIcon = Emerald
    val cashBackground = Brown
    val rewardIcon = Sky
    val rewardBackground = Yellow
    val TrackOn = Navy
    val TrackOff = Green
    val ThumbOn = Lime
    val ThumbOff = White
    val SelectedBackground = Emerald
    val SelectedText = Charcoal
    // The order's price and estimate, its surge badge, the top-up placeholder and the discount hint.
    val estimateText = Lime
    val priceText = Lime
    val surgeText = Sky
    val surgeBackground = Yellow
    val placeholderText = White
    val hintText = MutedText

    // A step's status row of the identity check.
    @get:JvmName("CardBackground") val CardBackground = Rose
    val PanelBackground = Rose
    val Progress = Pink
    val ActiveFill = Brown
    val ActiveAccent = Navy
    val InactiveFill = Green
    val InactiveBorder = Teal
    @get:JvmName("TextPrimary") val TextPrimary = Lime
    @get:JvmName("TextSecondary") val TextSecondary = White
    val TextDisabled = Amber
    @get:JvmName("Warning") val Warning = Sky
    val StatusHighlight = Emerald

    // Fines tokens: the dispute sheet's input, hint and the error and warning texts.
    val inputBackground = Teal
    val border = Green
    val textHint = MutedText
    val error = Sand
    val warning = Gray
    val Primary = Lime
    val Background = Indigo
    val Divider = Teal
    // Account closing: the sheet and its close button.
    val Surface = Indigo
    val ButtonBackground = Mint
    // The money tab's title.
    val Title = textPrimary
    // Menu rows, section headers and the offline screen.
    val onSurface = Lime
    val onSurfaceVariant = White
    val outline = Amber
    @JvmStatic @get:JvmName("primaryText") val primary = Lime
    @JvmStatic @get:JvmName("secondaryText") val secondary = White
    val danger = Sand
    // Analytics: a gain, a filled gauge or bar, and a chosen insight's gain.
    val Positive = Emerald
    val Highlight = Pink
    // Analytics cards: captions and a bar's track (its fill is Accent).
    val textMuted = Amber
    val track = Teal
    // The "Аккаунт создан" screen and the promo sheet: their circle, field and chip, the accent, muted text.
    @get:JvmName("surfaceColor") val surface = Indigo
    @get:JvmName("accentColor") val accent = Blue
    // The rental's status cards: their text, body text, paused label and icons.
    val textDefault = Lime
    val textBody = White
    val textPaused = Sky
    val iconTint = Amber
}
