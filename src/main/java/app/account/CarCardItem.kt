/*
 * Shows one part of a catalog car, picked by kind: with kind 0, the legal-documents section in a
 * tightly spaced column; with any other kind, a neutral badge.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.driver.model.CatalogCar
import app.screens2.OnboardingScreens
import app.ui.cards.BadgeTone
import app.ui.cards.SpacingDimens
import androidx.compose.ui.unit.dp

/**
 * 0 — legal details of the car. Otherwise the category badge of a card head.
 */
class CarCardItem(
    private val car: CatalogCar,
    private val kind: Int,
) {

    @Composable
    fun Content() {
        val c = car

        when (kind) {
            0 -> {
                Column(verticalArrangement = Arrangement.spacedBy(SpacingDimens.SmallSpacing.dp)) {
                    carDocumentsSection(c)
                }
            }
            else -> {
                // The badge text is the car's class value, drawn with the neutral tone.
                OnboardingScreens.SectionTitle(c.carClass, color = BadgeTone.NEUTRAL)
            }
        }
    }
}
