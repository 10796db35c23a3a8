/*
 * Draws the leading block of a payout card: a 56dp circle filled with backgroundColor, a 28dp
 * status icon inside it tinted with iconColor, and then the row's title and optional subtitle, all
 * emitted into the caller's ColumnScope. The class is itself the (ColumnScope, Composer, Int) ->
 * Unit content lambda, so it drives the Composer directly instead of calling Box. It starts a
 * reusable layout node, creates or reuses it, and sets the measure policy, composition locals, key
 * hash and modifier in that order. It then emits the icon as the node's only child and closes the
 * node. The two Text calls come after endNode, so they are siblings of the circle in the column,
 * not children of it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class)

package app.payout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.Payout
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.Icon
import app.ui.screens2.Text
import app.ui.screens2.compositeKeyHash

class KitCardContent(
    val backgroundColor: Color,
    val item: PayoutRow,
    val status: Payout,
    val iconColor: Color
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // When this check holds and the composer is skipping, skipToGroupEnd keeps the content
        // emitted last time and none of the code below runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // size comes before clip, so the clip circle is exactly 56dp. The background added
            // next is drawn with RectangleShape but is still cut to the circle by this clip.
            val clipped = modifier.size(56.dp).clip(CircleShape)
            val shape = RectangleShape
            val background = clipped.background(backgroundColor, shape)
            // The center alignment is what places the single icon child in the middle of the
            // circle.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val keyHash = composer.compositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            // Composed modifier elements are resolved against this composer here, before the
            // result is stored on the node at the SetModifier step.
            val materialized = composer.materialize(background)

            // Inlined box layout node: create or reuse, then apply policy, locals and modifier
            val constructor = ComposeUiNode.Constructor
            // This call must stay paired with endNode further down. Any early exit between the two
            // would leave the group stack unbalanced.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The remembered slot holds the last key hash applied. The node is updated only on
            // first insertion or when the hash changes.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            val tint = iconColor
            // The icon depends only on the status ordinal: 0 gives Schedule, 1 gives Check, and 2
            // and 3 both give Close. Reordering that enum's constants would change which icon each
            // status shows.
            when (status.getStatusEnum().ordinal) {
                0 -> {
                    // Each branch uses its own replace-group key, so a change of status replaces
                    // the icon's slots instead of reusing those of another branch.
                    composer.startReplaceGroup(-41240929)
                    Icon(Icons.Filled.Schedule, null, modifier.size(28.dp), tint, composer, 432, 0)
                    composer.endReplaceGroup()
                }
                1 -> {
                    composer.startReplaceGroup(-41554556)
                    Icon(Icons.Filled.Check, null, modifier.size(28.dp), tint, composer, 432, 0)
                    composer.endReplaceGroup()
                }
                2, 3 -> {
                    composer.startReplaceGroup(-41376988)
                    Icon(Icons.Filled.Close, null, modifier.size(28.dp), tint, composer, 432, 0)
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(-416984022)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            composer.endNode()

            val row = item
            // The title is always shown, in white, at 20sp and black weight.
            val titleStyle = AppFonts.createSecondaryTextStyle(20, FontWeight.Black)
            Text(
                row.title, null, CardColors.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65530
            )

            val subtitle = row.subtitle
            // A null subtitle emits nothing, with no empty line. Otherwise it shows in amber at
            // 14sp and medium weight.
            if (subtitle != null) {
                val subtitleStyle = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium)
                Text(
                    subtitle, null, CardColors.Amber, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    subtitleStyle, composer, 0, 0, 65530
                )
            }
        }
    }
}
