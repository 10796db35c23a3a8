/*
 * Lays out a full-size sheet: a top row with an optional back button, a caption over a title of up
 * to three lines and optional trailing content, then the leading content filling the middle, then
 * an optional scrollable panel at the bottom. The one-argument invoke needs a
 * BoxWithConstraintsScope so it can size that panel from the available height. The operator invoke
 * accepts any scope. It casts directly when kind is 0. Otherwise it wraps itself in a
 * BoxWithConstraints so a kind-0 copy can take the first path.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.intervals.ParkingUi.BackButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens

/**
 * kind only affects how the operator invoke gets a constraints scope; every other field is passed
 * unchanged to the kind-0 copy.
 */
class SheetContentLambda(
    private val header: (@Composable () -> Unit)?,
    private val trailingAction: (() -> Unit)?,
    private val footer: (@Composable () -> Unit)?,
    private val caption: String?,
    private val title: String,
    private val leading: @Composable () -> Unit,
    private val kind: Int,
) {
    /**
     * u supplies maxHeight, which sets the height cap of the bottom panel.
     */
    @Composable
    fun invoke(u: BoxWithConstraintsScope) {
        // The bottom panel takes at most 42% of the available height.
        val maxPanelHeight = u.maxHeight * 0.42f
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top row is the only place trailingAction, caption, title and footer are drawn.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpacingDimens.BaseSpacing.dp)
                    .padding(top = 12.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // trailingAction is not called here; it is handed to BackButton, and with no
                // action no button is shown.
                trailingAction?.let { BackButton(it) }
                // weight(1f) gives the caption and title whatever width the back button and footer
                // leave, so long titles ellipsize instead of pushing the footer out.
                Column(modifier = Modifier.weight(1f)) {
                    caption?.let {
                        Text(
                            text = it,
                            style = AppFonts.createSecondaryTextStyle(11, FontWeight.Bold),
                            color = CardColors.Teal
                        )
                    }
                    Text(
                        text = title,
                        style = AppFonts.createSecondaryTextStyle(21, FontWeight.Black),
                        color = CardColors.White,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // footer is drawn at the end of the top row, not at the bottom of the sheet.
                footer?.invoke()
            }
            // weight(1f) gives leading all the height left between the top row and the bottom
            // panel.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                leading()
            }
            // The header lambda is placed in the bottom panel; with no header the leading box
            // takes all the height below the top row.
            header?.let { h ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = maxPanelHeight)
                        .background(CardColors.PanelBackground, RectangleShape)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = SpacingDimens.BaseSpacing.dp)
                        .padding(top = 12.dp, bottom = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    h()
                }
            }
        }
    }

    @Composable
    operator fun invoke(scope: Any) {
        // With kind 0, scope must already be a BoxWithConstraintsScope or the cast throws.
        if (kind == 0) {
            invoke(scope as BoxWithConstraintsScope)
        } else {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                // The copy is built with kind 0, so its invoke takes the cast branch and does not
                // nest again.
                SheetContentLambda(header, trailingAction, footer, caption, title, leading, 0).invoke(this)
            }
        }
    }
}
