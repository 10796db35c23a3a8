/*
 * Shows a car's tracker data. Kind 0 draws the bare card body: a movement status with the time of
 * the last tracker report, then a row of mileage tiles. Any other kind wraps that same body in a
 * card by building a second instance with kind 0. Each part is drawn only when its value is
 * present.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.CarTelemetry
import app.driver.model.DisplayFormats
import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.ColorTokens

/**
 * 0 — body of the "where is the car" card. Otherwise the whole card as a list item.
 */
class CarDetailsCard(
    private val telemetry: CarTelemetry,
    private val kind: Int,
) {

    @Composable
    fun Content() {
        val t = telemetry

        when (kind) {
            0 -> {
                OnboardingScreens.SectionTitle("Где машина")
                // The status and timestamp lines appear only when the telemetry has a position;
                // without one the body starts straight at the mileage row.
                t.position?.let {
                    // Parked is checked before ignition. For example, parked true with ignition
                    // true gives PARKED; parked false with ignition true gives MOVING; both false
                    // gives STANDING.
                    val errorReason = if (it.parked) ErrorReason.PARKED else (if (it.ignition) ErrorReason.MOVING else ErrorReason.STANDING)
                    OnboardingScreens.SectionTitle(errorReason.label, color = errorReason.tone)
                    Text(
                        "данные трекера на ${DisplayFormats.formatTime(it.seenAt)}",
                        color = ColorTokens.SECONDARY,
                        style = AppFonts.createRegularTextStyle(12, FontWeight.Normal),
                    )
                }
                // Each tile has weight 1, so one tile fills the whole row and two split it evenly;
                // if both values are null the row is empty.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    val km = t.todayKm
                    if (km != null) {
                        OnboardingScreens.KitInset(Modifier.weight(1.0F, true)) {
                            MileageTextBlock(km, 0).Content()
                        }
                    }
                    val od = t.odometerKm
                    if (od != null) {
                        OnboardingScreens.KitInset(Modifier.weight(1.0F, true)) {
                            MileageTextBlock(od, 1).Content()
                        }
                    }
                }
            }
            else -> {
                OnboardingScreens.KitCard {
                    // Only one level of nesting, since the inner instance always takes the kind 0
                    // branch.
                    CarDetailsCard(t, 0).Content()
                }
            }
        }
    }
}
