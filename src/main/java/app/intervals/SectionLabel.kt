package app.intervals

import androidx.compose.runtime.Composable
import app.ui.cards.AlertType
import app.ui.kit.KitParts

/** A line of text in the kit's tinted label of [type]. */
@Composable
fun SectionLabel(text: String, type: AlertType) = KitParts.ScreenFrame(text, type = type)
