package catalog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import app.ui.screens2.compose
import content.PageContent
import data.Section

object CatalogScreensKt {
    /** A catalog page: its title, then its text once loaded (a spinner while it loads); a tap loads it. */
    fun CatalogPage(section: Section, content: PageContent?, loading: Boolean, onSelect: () -> Unit, composer: Composer, changed: Int) =
        composer.compose {
            Column(Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(vertical = 12.dp)) {
                Text(section.title, color = KitColors.primaryText, style = KitTypography.title)
                if (loading) CircularProgressIndicator()
                content?.let { Text(it.text, color = KitColors.secondaryText, style = KitTypography.body) }
            }
        }
}
