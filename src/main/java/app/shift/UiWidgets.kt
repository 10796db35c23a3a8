/*
 * Shared Compose widgets for cards and buttons, plus a UiWidgets object that forwards to them with
 * plainer signatures. The three buttons differ only in colour, corner radius, width and minimum
 * height, and each hands these to pressableContainer, which owns the press animation and the
 * click. The pulse dot and the switch both check isReducedMotion first: the ring is then dropped
 * and the thumb snaps. toneModifier builds a card background once per tone from an optional
 * framework shadow, a clip and ToneBrushDrawer's gradient.
 */
package app.shift

import android.os.Build
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import app.ui.screens2.compose
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.cards.AccentColors
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardTone
import app.ui.cards.isReducedMotion

/**
 * Starts from AppFonts' bold style for 50 and overrides only letter spacing, tightened by 1.5sp,
 * and line height, fixed at 52sp.
 */
val textStyle = AppFonts.createTextStyle(50, FontWeight.Bold)
    .copy(letterSpacing = (-1.5).sp, lineHeight = 52.sp)

val defaultSpacing = 20.dp

val largeSpacing = 32.dp

/** The widgets as [ActionButtonContent] and [BlurShadowDrawer] call them; sizes are dp numbers. */
object UiWidgets {
    /**
     * The package qualifier makes the name reach the top-level 20.dp value, so this returns 20f;
     * unqualified, it would resolve to this property itself.
     */
    val defaultSpacing: Float get() = app.shift.defaultSpacing.value

    /** The blur radius of a shadow under a row. */
    val itemHeight: Float = 8f

    /** [labeledButton]; [icon] null shows the text only, as its one caller passes. */
    @Composable
    fun labeledButton(text: String, onClick: () -> Unit, icon: ImageVector?) = app.shift.labeledButton(text, onClick)

    /** [app.shift.animatedSwitch] as Java's lowered calls reach it; a null [modifier] is the default. */
    @JvmStatic
    fun animatedSwitch(checked: Boolean, enabled: Boolean, modifier: Modifier?, compact: Boolean, composer: Composer, changed: Int, defaults: Int) =
        composer.compose { app.shift.animatedSwitch(checked, enabled, modifier ?: Modifier, compact) }

    /** A number beside a row's title; dimmed while not [enabled]. */
    @Composable
    fun ValueBadge(value: Int, enabled: Boolean) {
        // The Int becomes its decimal string, and only the colour follows enabled, so 5 reads "5"
        // either way.
        Text("$value", color = if (enabled) CardColors.textPrimary else CardColors.textSecondary)
    }
}

/** [CacheDrawScope.onDrawBehind] for a drawer written as a one-argument function of the [DrawScope]. */
fun CacheDrawScope.onDrawBehind(drawer: (Any?) -> Any?): DrawResult = onDrawBehind { drawer(this) }

/** Makes the element tappable as a button, announcing [label] as its click action. */
fun Modifier.semanticClickable(label: String?, onClick: () -> Unit): Modifier =
    clickable(
        onClickLabel = label,
        role = Role.Button,
        onClick = onClick,
    )

/** A full-width labeled button. */
@Composable
fun labeledButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and full width and a 56dp minimum height are appended
    // after it.
    pressableContainer(
        onClick = onClick,
        color = CardColors.Purple,
        cornerRadius = 17.dp,
        modifier = modifier.fillMaxWidth().heightIn(min = 56.dp),
    ) {
        Text(text)
    }
}

/** Renders [parts] as one text; monospace parts use [monoColor], [weight] and the secondary font. */
@Composable
fun renderParts(
    parts: List<TextPart>,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    monoColor: Color = color,
    weight: FontWeight? = null,
) {
    // Walks parts in order and gives each mono part its own span. Parts "Balance " (plain) and
    // "120" (mono) read "Balance 120", with only "120" in the secondary font and monoColor. A null
    // weight leaves the span's weight to the style, and an empty list gives empty text.
    val text = buildAnnotatedString {
        for (part in parts) {
            if (part.mono) {
                withStyle(
                    SpanStyle(
                        color = monoColor,
                        fontWeight = weight,
                        fontFamily = AppFonts.secondaryFont,
                    ),
                ) { append(part.text) }
            } else append(part.text)
        }
    }
    // color and style cover the whole text, and the mono spans override colour, font and weight
    // where they set them.
    Text(text, modifier = modifier, color = color, style = style)
}

/** Rounded, coloured container that shrinks slightly while pressed and calls [onClick] on tap. */
@Composable
fun pressableContainer(
    onClick: () -> Unit,
    color: Color,
    cornerRadius: Dp,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // Remembered so that the pressed state survives recomposition, and passed to clickable below
    // so that its press events drive the scale.
    val interactionSource = remember { MutableInteractionSource() }
    // Animates toward 0.98 while pressed and back to 1 on release, taking 180ms each way.
    val scale = animateFloatAsState(
        if (interactionSource.collectIsPressedAsState().value) 0.98f else 1f,
        tween(180),
        label = "press",
    )
    // graphicsLayer comes before clip and background, so the rounded colour shrinks along with the
    // content. Because indication is null, this shrink is the only press feedback.
    Box(
        modifier = modifier
            .graphicsLayer {
                // Reading scale inside the graphicsLayer block updates the layer each frame
                // without recomposing the Box.
                scaleX = scale.value
                scaleY = scale.value
            }
            .clip(RoundedCornerShape(cornerRadius))
            .background(color, RectangleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/** A round dot; while [pulsing] and motion isn't reduced, a ring keeps growing out of it. */
@Composable
fun pulseIndicator(color: Color, dotSize: Dp, pulsing: Boolean, modifier: Modifier = Modifier) {
    // The ring is composed first, so the solid dot added last draws over it at dotSize.
    Box(modifier.size(dotSize)) {
        // When pulsing turns off or reduced motion turns on, this branch leaves composition and
        // the infinite transition stops with it.
        if (pulsing && !isReducedMotion()) {
            // Runs from 0 to 1 linearly every 1600ms, then restarts from 0 instead of reversing.
            val progress = rememberInfiniteTransition("pulse").animateFloat(
                0f,
                1f,
                infiniteRepeatable(tween(1600, easing = LinearEasing), RepeatMode.Restart),
                "pulseRing",
            )
            Box(
                Modifier
                    .matchParentSize()
                    .graphicsLayer {
                        // At progress 0.5 the ring is 1.5 times the dot and half transparent. At 1
                        // it is twice the size and invisible, then it jumps back. graphicsLayer
                        // does not clip here, so the ring spreads past dotSize without changing
                        // layout.
                        scaleX = 1f + progress.value
                        scaleY = 1f + progress.value
                        alpha = 1f - progress.value
                    }
                    .background(color, CircleShape),
            )
        }
        Box(Modifier.matchParentSize().background(color, CircleShape))
    }
}

/** Custom switch whose thumb slides over when [checked]; [compact] picks the smaller size. */
@Composable
fun animatedSwitch(checked: Boolean, enabled: Boolean, modifier: Modifier = Modifier, compact: Boolean = false) {
    // Each size pair leaves 3dp above and below the thumb: 30 = 24 + 3 + 3 and 24 = 18 + 3 + 3.
    val width = if (compact) 40.dp else 50.dp
    val height = if (compact) 24.dp else 30.dp
    val thumbSize = if (compact) 18.dp else 24.dp
    val reduced = isReducedMotion()
    // With reduced motion, snap jumps straight to the target instead of sliding.
    val progress = animateFloatAsState(
        if (checked) 1f else 0f,
        if (reduced) snap() else tween(180),
        label = "switch",
    )
    // enabled only halves the opacity, since this composable takes no taps. A clip radius of half
    // the height turns the track into a pill.
    Box(
        modifier
            .size(width, height)
            .graphicsLayer { alpha = if (enabled) 1f else 0.5f }
            .clip(RoundedCornerShape(height / 2))
            .background(if (checked) CardColors.TrackOn else CardColors.TrackOff, RectangleShape),
    ) {
        // Travel is width − thumb − 6dp for both paddings, so 20dp normally and 16dp compact,
        // scaled by progress. The colours switch as soon as checked changes, while the position
        // animates.
        Box(
            Modifier
                .padding(3.dp)
                .size(thumbSize)
                .graphicsLayer { translationX = (width - thumbSize - 6.dp).toPx() * progress.value }
                .background(if (checked) CardColors.ThumbOn else CardColors.ThumbOff, CircleShape),
        )
    }
}

/** Compact "top up" button. */
@Composable
fun topUpButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Not full width, with purple colour, 14dp corners and a height of at least 40dp.
    pressableContainer(
        onClick = onClick,
        color = CardColors.Purple,
        cornerRadius = 14.dp,
        modifier = modifier.heightIn(min = 40.dp),
    ) { Text("\u041f\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u044c") }
}

/** Full-width "+ top up" button. */
@Composable
fun plusTopUpButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Differs from topUpButton in its pink colour, 15dp corners, full width and 50dp minimum
    // height.
    pressableContainer(
        onClick = onClick,
        color = AccentColors.Pink,
        cornerRadius = 15.dp,
        modifier = modifier.fillMaxWidth().heightIn(min = 50.dp),
    ) { Text("+ \u041f\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u044c") }
}

/** Card background for [tone]: coloured shadow (API 28+), rounded clip and the tone's radial glow. */
@Composable
fun toneModifier(tone: CardTone, cornerRadius: Dp): Modifier = remember(tone) {
    // The remember key is tone alone, so the chain is rebuilt only when the tone changes.
    val shadowColor = tone.glow
    // Paint.setShadowLayer is honoured for shapes on hardware-accelerated canvases only from API
    // 28, and a glow with no alpha would cast nothing.
    val base = if (shadowColor.alpha != 0f && Build.VERSION.SDK_INT >= 28) {
        Modifier.drawWithCache {
            // Made inside drawWithCache, so the paint is created once and reused until the size
            // changes.
            val paint = Paint().apply {
                // The blur radius equals the corner radius in pixels and the offset is zero, so
                // the glow spreads evenly on every side.
                asFrameworkPaint().setShadowLayer(cornerRadius.toPx(), 0f, 0f, shadowColor.toArgb())
            }
            onDrawBehind {
                drawIntoCanvas {
                    it.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint)
                }
            }
        }
    } else {
        Modifier
    }
    // The shadow sits before clip, so it can spill past the rounded bounds. The gradient comes
    // after it, so it is cut to the corners.
    base
        .clip(RoundedCornerShape(cornerRadius))
        .drawWithCache(ToneBrushDrawer(tone, cornerRadius))
}
