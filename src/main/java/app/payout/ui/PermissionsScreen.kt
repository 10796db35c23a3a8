package app.payout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.cards.openNotificationSettings
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

/** The bottom bar's tabs as Java reads them. */
object PermissionsScreen {
    @JvmField
    val tabs = NavItems.list

    /** The permission the app asks for: notifications, switched on in the system settings. */
    @JvmStatic
    @Composable
    fun PermissionsContent(viewModel: OnboardingViewModel) {
        val context = LocalContext.current
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Уведомления", color = KitColors.primaryText, style = KitTypography.body)
            TextButton(onClick = { openNotificationSettings(context) }) { Text("Включить") }
        }
    }
}
