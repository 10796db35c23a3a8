package app.ui.footer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.consent2.LegalLinkAction
import app.ui.buttons.ButtonStyle
import app.ui.buttons.LinkButton
import app.ui.screens.openUrl
import app.ui.screens2.compose

/**
 * The footer link to the park's legal page (called in compiled form: [changed] and [defaults] are its flags; a set
 * defaults bit 2 leaves [title] out).
 */
fun legalFooter(modifier: Modifier?, style: ButtonStyle, title: String?, composer: Composer, changed: Int, defaults: Int) = composer.compose {
    val context = LocalContext.current
    LinkButton(title ?: "Правовая информация", LegalLinkAction({ openUrl(context, it) }, 2)::invoke, modifier ?: Modifier)
}
