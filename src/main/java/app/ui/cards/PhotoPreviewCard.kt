package app.ui.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.screens2.compose

/**
 * A card that opens photos, as lowered code calls it (with its Composer): [icon] (a spinner while
 * [loading]) and [title]; a tap calls [onClick], announced as [actionLabel].
 */
fun photoPreviewCard(title: String, loading: Boolean, onClick: () -> Unit, icon: ImageVector, actionLabel: String, composer: Composer, changed: Int, defaults: Int) =
    composer.compose {
        Row(
            Modifier.fillMaxWidth().clickable(onClickLabel = actionLabel, role = Role.Button, onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (loading) CircularProgressIndicator() else Icon(icon, null, tint = KitColors.accent)
            Text(title, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
        }
    }
