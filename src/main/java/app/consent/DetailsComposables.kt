package app.consent

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.decoder.PrimitiveDecoder
import app.ui.screens2.compose

/** The fines row of the first commit's "more" list (variant 1): [count] active fines show as a badge. */
class DetailsComposables(val count: Int, val variant: Int, val onClick: () -> Unit) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composer.compose {
        Box {
            PrimitiveDecoder.MenuRow("Штрафы", "штрафы ГИБДД и жалобы", Icons.Outlined.Warning, onClick)
            if (count > 0) Badge(Modifier.align(Alignment.TopEnd)) { Text(count.toString()) }
        }
    }
}
