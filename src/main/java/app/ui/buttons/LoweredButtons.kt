package app.ui.buttons

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.components.Components
import app.ui.screens2.PrimaryButton
import app.ui.support.Composables

/* The buttons in the compiled form SignFlowContent calls; a bit of defaults set leaves that argument out. */

/** The primary button ([Components.PrimaryButton]'s compiled form). */
fun CheckboxRow(text: String, onClick: () -> Unit, modifier: Modifier?, icon: ImageVector?, loading: Boolean, enabled: Boolean,
    composer: Composer, changed: Int, defaults: Int) =
    Components.PrimaryButton(text, onClick, modifier, icon, loading, enabled, composer, changed, defaults)

fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
    composer: Composer, changed: Int, defaults: Int) =
    Composables.docSecondaryButton(text, onClick, modifier, icon, enabled, composer, changed, defaults)
