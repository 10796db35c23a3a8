package app.decoder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.info.Singletons
import app.ui.screens2.KitCard
import app.ui.screens2.compose

/** Blocks of the "more" list, in the compiled form its items call. */
object DecoderBlocks {
    /** The gap between the two groups of sections. */
    fun InfoBlock(changed: Int, composer: Composer) = composer.compose { Spacer(Modifier.height(4.dp)) }

    /** The list's last card: the legal line and the version. */
    fun DetailsBlock(changed: Int, composer: Composer) = KitCard(null, 0f, 0f, 0f, false, Singletons.legalContent, composer, 0, 0)
}
