package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.auth.BookingStatusCard
import app.driver.model.Onboarding
import app.ui.cards.KitColors
import app.ui.cards.KitRadii

/** The booking on the "Аккаунт создан" screen: the code's booking-stage card ([BookingStatusCard] 1). */
@Composable
fun ModalSheet(booking: Onboarding, modifier: Modifier) = Column(
    modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(KitColors.surface).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
) {
    BookingStatusCard(booking, 1)
}
