package app.ui.support

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.screens2.compose

/** The document cards' buttons in the compiled form the decompiled cards call; a bit of [defaults] set leaves that argument out. */
object Composables {
    fun docActionButton(text: String, onClick: () -> Unit, modifier: Modifier?, icon: ImageVector?, loading: Boolean, enabled: Boolean,
        composer: Composer, changed: Int, defaults: Int) = composer.compose {
        PrimaryButton(text, onClick, modifier ?: Modifier, loading = defaults and 16 == 0 && loading,
            enabled = defaults and 32 != 0 || enabled, leadingIcon = if (defaults and 8 != 0) null else icon)
    }

    fun docSecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
        composer: Composer, changed: Int, defaults: Int) = composer.compose {
        SecondaryButton(text, onClick, modifier ?: Modifier, enabled = defaults and 16 != 0 || enabled,
            leadingIcon = if (defaults and 8 != 0) null else icon)
    }
}
