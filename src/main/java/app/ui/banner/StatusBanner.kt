package app.ui.banner

import androidx.compose.runtime.Composable
import app.ui.cards.BannerTone
import app.ui.kit.KitParts

/** A status line in the colours of its tone. */
@Composable
fun StatusBanner(text: String, tone: BannerTone) = KitParts.ScreenFrame(text, type = tone)
