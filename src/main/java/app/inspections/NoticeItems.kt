package app.inspections

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.HandoverInspection
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/** A card's content (its lowered form: scope, Composer, changed); kind 13 is an inspection's title and photo count. */
class NoticeItems(private val kind: Int, private val item: Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val inspection = item as HandoverInspection
        (composer as Composer).compose {
            Text(inspection.title, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
            Text("Осмотр · ${inspection.photos.size} фото", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        }
        return Unit
    }
}
