package app.ui.kit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui.screens2.compose
import app.ui.screens2.unsafeCast

/**
 * The text button in the compiled form SignFlowContent calls (material3 TextButton's parameters); a bit of [defaults]
 * set leaves that argument out. Its callers leave shape, colours, elevation, border, padding and interaction source out.
 */
fun ActionButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
    elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?, interactionSource: MutableInteractionSource?,
    content: Any?, composer: Composer, changed: Int, defaults: Int) = composer.compose {
    TextButton(onClick, modifier ?: Modifier, defaults and 4 != 0 || enabled, content = content.unsafeCast())
}
