package app.ui.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.badge.model.BadgeKind
import app.ui.cards.AlertType
import app.ui.kit.KitParts

/** The badge of a status [kind], in the kit's label. */
@Composable
fun StatusBadge(modifier: Modifier, kind: BadgeKind) = KitParts.ScreenFrame(kind.label, modifier, type = AlertType.NEUTRAL)
