package app.extras

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.contacts.ContactStyle
import app.driver.model.PhoneUpdater
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

/** Checklist rows, park contacts and icons. */
object ExtraUi {

    /** One item of a checklist: done or still to do. */
    @Composable
    fun ChecklistItem(text: String, done: Boolean) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(if (done) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked, null, Modifier.size(18.dp),
                tint = if (done) KitColors.positiveStrong else KitColors.textMuted)
            Text(text, color = if (done) KitColors.textPrimary else KitColors.textSecondary, style = KitTypography.body)
        }
    }

    /** The park's phone and e-mail; with [ContactStyle.LINK] a tap calls or writes. */
    @Composable
    fun ContactsBlock(modifier: Modifier = Modifier, style: ContactStyle, title: String? = null) {
        val contacts by PhoneUpdater.contacts.collectAsState()
        val uriHandler = LocalUriHandler.current
        Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (title != null) Text(title, color = KitColors.textMuted, style = KitTypography.caption)
            if (contacts.phone.isNotBlank()) {
                Text(contacts.displayPhone(), Modifier.clickable(style == ContactStyle.LINK) { uriHandler.openUri("tel:" + contacts.phone) },
                    color = KitColors.accent, style = KitTypography.body)
            }
            if (contacts.email.isNotBlank()) {
                Text(contacts.email, Modifier.clickable(style == ContactStyle.LINK) { uriHandler.openUri("mailto:" + contacts.email) },
                    color = KitColors.accent, style = KitTypography.body)
            }
        }
    }

    fun expandIcon(): ImageVector = Icons.Filled.KeyboardArrowDown
}
