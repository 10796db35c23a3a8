package app.intervals

import androidx.compose.runtime.Composable
import app.ui.cards.AlertType
import app.ui.kit.KitParts

/** A line of text in the kit's tinted label of [tone]. */
@Composable
fun SectionLabel(text: String, tone: AlertType) = KitParts.ScreenFrame(text, type = tone)
