package helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

object UiHelpers {
    /** A status word, accented while [active]; tapping it runs [onClick]. */
    @JvmStatic
    @Composable
    fun statusLabel(text: String, active: Boolean, onClick: () -> Unit, modifier: Modifier) = Text(
        text,
        modifier.clickable(onClick = onClick),
        color = if (active) KitColors.accent else KitColors.textSecondary,
        style = KitTypography.caption,
    )

    /** Starts [action] on [uri] (VIEW a page, SENDTO a mailto:); a phone with no app for it leaves it. */
    @JvmStatic
    fun openUri(context: Context, action: String, uri: String) {
        runCatching { context.startActivity(Intent(action, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
