package app.trips

import androidx.compose.runtime.Composable
import app.account.MileageTextBlock
import app.screens2.KitCard

object TripSummary {
    /** A distance as a list item: a card with today's kilometres. */
    @Composable
    fun DistanceCard(km: Double) {
        KitCard { MileageTextBlock(km, 0).Content() }
    }
}
