package helpers

import android.content.Context
import android.content.Intent
import android.net.Uri

object UiHelpers {
    /** Starts [action] on [uri] (VIEW a page, SENDTO a mailto:); a phone with no app for it leaves it. */
    @JvmStatic
    fun openUri(context: Context, action: String, uri: String) {
        runCatching { context.startActivity(Intent(action, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
