@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package addendum

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.support.AppHelpers
import model.InspectionPhotos

/** Restarts the inspection photos composables: kind 0 the card, 1 its row. */
class PhotosRestart(val photos: InspectionPhotos?, val onClick: () -> Unit, val changed: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedIgnored: Int) = when (kind) {
        0 -> AppHelpers.InspectionPhotosCard(photos, onClick, composer, updateChangedFlags(changed or 1))
        else -> AppHelpers.InspectionPhotosRow(photos!!, onClick, composer, updateChangedFlags(changed or 1))
    }
}
