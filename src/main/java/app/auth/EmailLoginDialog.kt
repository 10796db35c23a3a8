package app.auth

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.PhoneUpdater
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors

/** The other sign-in ways: e-mail and password, or a call to the park after a lost phone or SIM. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailLoginDialog(onDismiss: () -> Unit, onEmailLogin: () -> Unit) {
    val context = LocalContext.current
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 28.dp)) {
            Text("Другие способы входа", Modifier.padding(bottom = 18.dp), color = KitColors.textPrimary,
                style = AppFonts.createTextStyle(21, FontWeight.Bold))
            PrimaryButton("Войти по почте и паролю", { onDismiss(); onEmailLogin() })
            Text("Для тех, кто заводил аккаунт с паролем раньше.", Modifier.padding(top = 8.dp), color = KitColors.textSecondary)
            Text("Потеряли телефон или SIM?", Modifier.padding(top = 24.dp), color = KitColors.textPrimary,
                style = AppFonts.createTextStyle(17, FontWeight.Bold))
            Text("Позвоните в парк — поможем войти и защитим аккаунт.", Modifier.padding(top = 4.dp, bottom = 12.dp), color = KitColors.textSecondary)
            SecondaryButton("Позвонить в парк", {
                runCatching { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneUpdater.contacts.value.phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            })
        }
    }
}
