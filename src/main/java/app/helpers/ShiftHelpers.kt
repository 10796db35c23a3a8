package app.helpers

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import app.driver.model.AppVersionInfo
import app.ui.cards.CardColors
import app.ui.cards.KitColors

object ShiftHelpers {
    /**
     * The new-version card: "Обновить" opens the store link; without [onDismiss] (a required update) it cannot be
     * closed.
     */
    @Composable
    fun NewVersionDialog(info: AppVersionInfo, onDismiss: (() -> Unit)?, modifier: Modifier = Modifier) {
        val uriHandler = LocalUriHandler.current
        AlertDialog(
            onDismissRequest = { onDismiss?.invoke() },
            confirmButton = { TextButton(onClick = { runCatching { uriHandler.openUri(info.storeUrl) } }) { Text("Обновить", color = KitColors.accent) } },
            modifier = modifier,
            dismissButton = onDismiss?.let { { TextButton(onClick = it) { Text("Позже", color = CardColors.secondary) } } },
            title = { Text(if (onDismiss == null) "Нужно обновить приложение" else "Доступна новая версия", color = CardColors.primary) },
            text = { Text("Версия ${info.latest}", color = CardColors.secondary) },
            containerColor = CardColors.Indigo,
        )
    }
}
