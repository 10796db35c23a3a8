package app.booking

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.driver.model.Onboarding
import app.driver.model.statusText
import java.time.Instant

class BookingScreenContent(private val state: OnboardingUiState, private val booking: Onboarding?, private val viewModel: OnboardingViewModel, private val time: Instant, private val instantState: MutableState<Instant>, private val context: Context, private val pendingState: MutableState<String>, private val cancelState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        val onboarding = state.onboarding
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = CardLayout.BookingOuterPadding).padding(bottom = 20.dp), verticalArrangement = Arrangement.spacedBy(CardLayout.BookingGap)) {
            // Suspension outranks the verification prompt, which outranks the booking card. Only
            // the first matching branch is shown.
            if (onboarding?.signingSuspended == true) {
                Post { SuspendedBlocker() }
            } else if (onboarding?.pepRequired == true) {
                ShadowCard { BookingVerification() }
            } else if (booking?.handover != null && state.cars().isNotEmpty()) {
                BookingCard(state, viewModel)
            }
            Post {
                BookingHeader(state, booking, time, instantState, context, pendingState)
            }
            if (booking?.signReady == true) {
                Post { BookingContractSection(booking) }
            }
            // True only with no handover, no active state and no contract ready to sign. It also
            // hides the card centre below.
            val blankCard = booking?.handover == null && !state.isActive() && booking?.signReady != true
            if (blankCard) {
                StatusPostCard(booking?.statusCode, booking?.let { statusText(it, instantState.value) })
            }
            val handover = booking?.handover
            if (handover != null) {
                BookingActions(handover, viewModel::openHandoverPhotos)
            }
            Post {
                BookingInfoSection(booking, state, viewModel)
            }
            if (onboarding?.ready == true) {
                BookingOrderScreen(viewModel)
            }
            BookingVerificationScreen(state, viewModel)
            Post {
                ConfirmationCardLoader(state, booking)
            }
            // Prices come from the booking when it has a price, otherwise from the selected car
            val card = booking?.takeIf { it.price > 0.0 }?.let {
                // A booking whose price is zero falls back to the selected car. Bookings pass no
                // extra fee, so 0.0 stands in its place.
                PriceDetails(it.price, it.basePrice, it.days, it.deposit, it.fee, 0.0, it.period, it.periodLabel)
            } ?: state.selectedCar?.let {
                PriceDetails(it.price, it.basePrice, it.days, it.deposit, it.fee, it.extraFee, it.period, it.periodLabel)
            }
            if (card != null) {
                Post { CatalogLookupFailureScreen(card) }
            }
            if (!blankCard) {
                ShadowCard { CardCenter(state) }
            }
            // Cancelling is offered only until the contract is ready to sign.
            if (booking?.signReady != true) {
                // Remembered so recompositions keep the same click handler.
                val onCancel = remember { { cancelState.value = true } }
                SecondaryButton("Отменить бронь", onCancel)
            }
        }
    }
}
