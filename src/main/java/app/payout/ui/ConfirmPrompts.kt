package app.payout.ui

import android.Manifest
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.cards.CardColors
import app.ui.screens2.unsafeCast

/**
 * The signed-in app's notification-permission prompt: [NotificationPermissionCheck] opens it while the permission is
 * missing and was never offered; "Включить" stores that it was offered and asks the system (ActionCallback kind 0,
 * out of the build with its class), "Позже" closes it until the next start.
 */
@Composable
internal fun NotificationPrompt() {
    val context = LocalContext.current
    val shouldRequest = remember { mutableStateOf(false) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    LaunchedEffect(Unit, NotificationPermissionCheck(context, shouldRequest))
    if (!shouldRequest.value) return
    AlertDialog(
        onDismissRequest = { shouldRequest.value = false },
        confirmButton = {
            TextButton(onClick = {
                context.getSharedPreferences("ui_prompts", Context.MODE_PRIVATE).edit().putBoolean("notifications_asked", true).apply()
                shouldRequest.value = false
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }, content = ComposableLambdas.COMPOSABLE_LAMBDA_1.unsafeCast())
        },
        dismissButton = { TextButton(onClick = { shouldRequest.value = false }, content = ComposableLambdas.COMPOSABLE_LAMBDA_2.unsafeCast()) },
        title = ComposableLambdas.COMPOSABLE_LAMBDA_3.unsafeCast(),
        containerColor = CardColors.Indigo,
    )
}

/** The sign-out confirmation: "Выйти" signs out, "Остаться" closes it. */
@Composable
fun SignOutDialog(onExit: () -> Unit, onStay: () -> Unit) {
    AlertDialog(
        onDismissRequest = onStay,
        confirmButton = { TextButton(onClick = onExit, content = ComposableLambdas.COMPOSABLE_LAMBDA_4.unsafeCast()) },
        dismissButton = { TextButton(onClick = onStay, content = ComposableLambdas.COMPOSABLE_LAMBDA_5.unsafeCast()) },
        title = ComposableLambdas.COMPOSABLE_LAMBDA_6.unsafeCast(),
        text = ComposableLambdas.COMPOSABLE_LAMBDA_7.unsafeCast(),
        containerColor = CardColors.Indigo,
    )
}
