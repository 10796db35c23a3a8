package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import app.ui.screens2.compose

object HomeComponentsKt {
    /** An edition's row: its title and when it came out; a tap opens it. */
    fun RevisionRow(title: String, time: String, onClick: () -> Unit, composer: Composer, changed: Int) = composer.compose {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(title, color = KitColors.primaryText, style = KitTypography.body)
            Text(time, color = KitColors.secondaryText, style = KitTypography.caption)
        }
    }
}
