package app.banks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.icons.KitIcon
import app.ui.cards.KitColors
import app.ui.screens2.compose

/** Kit blocks of the bank screens, in the compiled form the decompiled cards call. */
object BankComponents {
    /** The kit's round icon; the code hands it no action, so a tap does nothing. */
    fun KitIconButton(modifier: Modifier?, icon: KitIcon, contentDescription: String?, composer: Composer, changed: Int, defaults: Int) =
        composer.compose {
            Box((modifier ?: Modifier).size(40.dp).clip(CircleShape).background(KitColors.accentSoft).padding(8.dp)) {
                Icon(icon.vector, contentDescription, tint = KitColors.accent)
            }
        }
}
