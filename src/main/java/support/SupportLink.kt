package support

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.buttons.LinkButton
import style.ActionStyle

/** Calls the park's support: opens the dialer. */
@Composable
fun SupportLink(modifier: Modifier, style: ActionStyle) {
    val context = LocalContext.current
    LinkButton("Связаться с поддержкой", {
        runCatching { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }, modifier)
}
