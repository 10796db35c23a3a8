package notices

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.banners.NoticeBanner

/** A short status notice in a card: the text on the kit's notice banner. */
@Composable
fun CompactStatusNotice(text: String, modifier: Modifier = Modifier) = Box(modifier) { NoticeBanner(text) }
