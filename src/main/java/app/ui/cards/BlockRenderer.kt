/*
 * Turns parsed document blocks into Compose UI. renderBlock switches on the block's type: it draws
 * headings, paragraphs and list items itself, hands tables to renderGroupBlock, and sends quotes,
 * conditions and the otherwise marker to renderTextBlock, which sets a vertical bar beside the
 * text. Each text path first flattens the block's spans through buildAnnotatedText. The caller's
 * TextStyle is the base that each text block uses or copies.
 */
package app.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.driver.model.Condition
import app.driver.model.Divider
import app.driver.model.Heading
import app.driver.model.HasGap
import app.driver.model.ListItem
import app.driver.model.Otherwise
import app.driver.model.Paragraph
import app.driver.model.Quote
import app.driver.model.Table
import app.driver.model.Field
import app.driver.model.StyledText

internal object BlockRenderer {
    /**
     * Fourteen no-break spaces form the fill-in blank; line wrapping will not split them, so the
     * underline stays one unbroken run.
     */
    val indentSpacer = "\u00A0".repeat(14)

    @Composable
    fun renderBlock(
        block: HasGap,
        style: TextStyle,
        conditions: Map<String, String>
    ) {
        val modifier = Modifier
        // A block of a type not listed here draws nothing.
        when (block) {
            is Heading -> {
                // includeBold is true, so bold spans get no extra styling; the heading weight
                // below already applies to the whole line.
                val text = buildAnnotatedText(block.spans, includeBold = true)
                val baseSize = style.fontSize.value
                // Sizes are offsets from the base size. With a 14 sp base, level 1 gives 19 sp
                // Black, level 2 gives 17 sp Black, and any other level, including 0 or 4, gives
                // 15 sp Bold.
                val headingStyle = when (block.level) {
                    1 -> style.copy(fontSize = (baseSize + 5).sp, fontWeight = FontWeight.Black)
                    2 -> style.copy(fontSize = (baseSize + 3).sp, fontWeight = FontWeight.Black)
                    else -> style.copy(fontSize = (baseSize + 1).sp, fontWeight = FontWeight.Bold)
                }
                Text(
                    text = text,
                    modifier = modifier.semantics { heading() },
                    color = CardColors.White,
                    style = headingStyle
                )
            }

            is Paragraph -> {
                val text = buildAnnotatedText(block.spans)
                Text(
                    text = text,
                    modifier = modifier,
                    color = CardColors.Green,
                    style = style
                )
            }

            is Table -> renderGroupBlock(block, style)

            is ListItem -> {
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // A "-" marker is drawn as a bullet; any other marker, such as "1.", is shown
                    // as written.
                    Text(
                        text = if (block.marker == "-") "•" else block.marker,
                        color = CardColors.Cyan,
                        style = style
                    )
                    // weight(1f) gives the text the rest of the row, so long items wrap beside the
                    // marker instead of under it.
                    Text(
                        text = buildAnnotatedText(block.spans),
                        modifier = Modifier.weight(1f),
                        color = CardColors.Green,
                        style = style
                    )
                }
            }

            is Quote -> renderTextBlock(buildAnnotatedText(block.spans), style, border = false)

            is Condition -> {
                // A saved value that is missing or blank falls back to the condition's name. With
                // conditions = {"city" to ""}, the text becomes the prefix plus "city".
                val savedValue = conditions[block.name]
                val valueText = savedValue?.takeIf { newValue -> newValue.isNotBlank() } ?: block.name
                // Negated conditions get the longer prefix, so the reader knows the variant
                // applies when the condition fails.
                val prefix = if (block.negated) "Вариант, если не выполняется условие: " else "Вариант: "
                renderTextBlock(
                    text = AnnotatedString(prefix + valueText),
                    style = style,
                    border = true
                )
            }

            is Otherwise -> {
                renderTextBlock(AnnotatedString("Иначе:"), style, border = true)
            }

            is Divider -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(CardColors.Lime)
                )
            }
        }
    }

    @Composable
    fun renderGroupBlock(table: Table, style: TextStyle) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each row is treated as a span list and drawn as one line of text, with no column
                // layout. No colour is passed, so the text takes its colour from style or the Text
                // default.
                table.rows.forEach { block ->
                    Text(
                        modifier = Modifier,
                        text = buildAnnotatedText(block as List<*>),
                        style = style
                    )
                }
            }
        }
    }

    /**
     * The bar is drawn on every call. border only switches the text between cyan italic, used for
     * conditions and otherwise, and plain green, used for quotes.
     */
    @Composable
    fun renderTextBlock(
        text: AnnotatedString,
        style: TextStyle,
        border: Boolean
    ) {
        // IntrinsicSize.Min makes the row as tall as its text, so the bar's fillMaxHeight matches
        // the text instead of stretching to the parent's maximum height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .fillMaxHeight()
                    .background(CardColors.Lime)
            )
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = if (border) CardColors.Cyan else CardColors.Green,
                style = if (border) style.copy(fontStyle = FontStyle.Italic) else style
            )
        }
    }

    /**
     * Flattens a span list into one AnnotatedString; elements that are neither StyledText nor
     * Field are skipped.
     */
    fun buildAnnotatedText(
        list: List<*>,
        includeBold: Boolean = false
    ): AnnotatedString {
        return buildAnnotatedString {
            list.forEach { marker ->
                when (marker) {
                    is StyledText -> {
                        if (includeBold) {
                            append(marker.text)
                        } else if (marker.bold) {
                            withStyle(SpanStyle(color = CardColors.White, fontWeight = FontWeight.Bold)) {
                                append(marker.text)
                            }
                        } else {
                            append(marker.text)
                        }
                    }

                    is Field -> {
                        // Underlined blank to fill in, followed by the field's name as a hint.
                        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                            append(indentSpacer)
                        }
                        withStyle(style = SpanStyle(color = CardColors.Cyan, fontSize = 0.8.em)) {
                            // Underscores become spaces, so a field named first_name shows the
                            // hint " (first name)" in smaller cyan text.
                            append(" (" + marker.name.replace('_', ' ') + ")")
                        }
                    }
                }
            }
        }
    }
}
