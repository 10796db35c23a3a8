@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/*
 * ScreenContentRenderer is decompiled: it calls composables in their compiled form, with the
 * Composer, the changed flags and the defaults mask as trailing arguments. Kotlin cannot call that
 * form, so these functions take it and hand on to the source-level composable. A bit set in a
 * defaults mask means the argument at that position was left out.
 */

/** Runs [body] in this composition; the caller's changed flags are not needed, so it always runs. */
fun Composer.compose(body: @Composable () -> Unit) {
    (body as ComposableLambda).invoke(this, 0)
}

/** Runs a composable that returns a value (such lambdas are plain functions of the Composer). */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.composeValue(body: @Composable () -> T): T = body.unsafeCast<(Composer, Int) -> T>().invoke(this, 0)

@JvmName("Text") // Java's lowered calls reach it by this name (its Color parameter mangles the JVM name)
fun Text(text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = text(AnnotatedString(text), modifier, color, textAlign, style, composer, defaults, styleBit = 16)

/** The AnnotatedString form has one more parameter (inlineContent) before style. */
fun Text(text: AnnotatedString, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, inlineContent: Map<*, *>?,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = text(text, modifier, color, textAlign, style, composer, defaults, styleBit = 17)

private fun text(text: AnnotatedString, modifier: Modifier?, color: Color, textAlign: TextAlign?, style: TextStyle?,
    composer: Composer, defaults: Int, styleBit: Int) = composer.compose {
    Text(
        text = text,
        modifier = modifier ?: Modifier,
        color = if (defaults and 4 != 0) Color.Unspecified else color,
        textAlign = if (defaults and (1 shl 9) != 0) null else textAlign,
        style = if (defaults and (1 shl styleBit) != 0 || style == null) LocalTextStyle.current else style,
    )
}

fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int,
    defaults: Int) = composer.compose { Icon(imageVector, contentDescription, modifier, tint) }

fun Box(modifier: Modifier, composer: Composer, changed: Int) = composer.compose { Box(modifier) }

fun Spacer(modifier: Modifier, composer: Composer) = composer.compose { Spacer(modifier) }

fun HorizontalDivider(modifier: Modifier?, thickness: Float, color: Color, composer: Composer, changed: Int, defaults: Int) =
    composer.compose { HorizontalDivider(modifier ?: Modifier, if (defaults and 2 != 0) 1.dp else thickness.dp, color) }

fun Badge(modifier: Modifier?, containerColor: Color, contentColor: Long, content: Any?, composer: Composer, changed: Int) =
    composer.compose {
        val row: (Any?, Composer, Int) -> Unit = content.unsafeCast()
        Badge(modifier ?: Modifier, containerColor, Color.White) { row(this, currentComposer, 0) }
    }

fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal, composer: Composer,
    changed: Int): MeasurePolicy = ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)

fun rowMeasurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer,
    changed: Int): MeasurePolicy = RowMeasurePolicy(horizontalArrangement, verticalAlignment)

fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): ComposableLambda =
    composableLambda(composer, key, tracked, block)

fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit, composer: Composer) =
    composer.compose { androidx.compose.runtime.LaunchedEffect(key1, block) }

fun <T> collectAsState(flow: StateFlow<T>, composer: Composer): State<T> = composer.composeValue { flow.collectAsState() }

fun animateFloatAsState(targetValue: Float, animationSpec: AnimationSpec<Float>, label: String, composer: Composer, changed: Int,
    defaults: Int): State<Float> = composer.composeValue {
    androidx.compose.animation.core.animateFloatAsState(targetValue, animationSpec, label = label)
}

/** An erased cast: hands a lowered lambda object to a parameter typed as a composable function. */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.unsafeCast(): T = this as T

/** The decompiled code's name for the composer's compound key hash. */
@OptIn(InternalComposeApi::class)
val Composer.compositeKeyHash: Int get() = compoundKeyHash
