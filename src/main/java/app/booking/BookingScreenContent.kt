/*
 * Builds the booking screen. PersonalInfoScreen keeps a clock that ticks each second, a pending
 * string and the cancel-dialog flag in remembered state, and passes them to BookingScreenContent.
 * BookingScreenContent lays out a scrollable column of cards from the onboarding UI state and the
 * booking. Its cancel button only raises the flag; PersonalInfoScreen draws the dialog and calls
 * cancelBooking on confirm.
 */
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
import app.inspection.InspectionUi.PhotosButton as BookingActions
import app.screens2.InfoCard as Post
import app.screens2.OnboardingScreens.ShadowCard
import app.ui.buttons.SecondaryButton
import java.time.Instant
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.unsafeCast
import app.ui.support.BackButton
import kotlinx.coroutines.delay

class BookingScreenContent(private val state: OnboardingUiState, private val booking: Onboarding?, private val viewModel: OnboardingViewModel, private val time: Instant, private val instantState: MutableState<Instant>, private val context: Context, private val pendingState: MutableState<String>, private val cancelState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        val onboarding = state.onboarding
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = CardLayout.BookingOuterPadding).padding(bottom = 20.dp), verticalArrangement = Arrangement.spacedBy(CardLayout.BookingGap)) {
            // The three top blocks are exclusive and checked in this order. A suspended signing
            // wins over a required verification. The booking card needs both a handover and at
            // least one model; if none of these holds, nothing is drawn here.
            if (onboarding?.signingSuspended == true) {
                Post { SuspendedBlocker() }
            } else if (onboarding?.pepRequired == true) {
                ShadowCard { BookingVerification() }
            } else if (booking?.handover != null && state.models.isNotEmpty()) {
                BookingCard(state, viewModel)
            }
            Post {
                BookingHeader(state, booking, time, instantState, context, pendingState)
            }
            if (booking?.signReady == true) {
                Post { BookingContractSection(booking) }
            }
            // True only with no handover, an inactive state and a booking that is not sign-ready;
            // with a null booking it reduces to !state.isActive. The same flag hides CardCenter
            // below, so exactly one of the status card and CardCenter is shown.
            val blankCard = booking?.handover == null && !state.isActive && booking?.signReady != true
            if (blankCard) {
                // The text is computed against the ticking clock, so it is worked out again each
                // second; with a null booking both arguments are null.
                StatusPostCard(booking?.status?.value, booking?.let { statusText(it, instantState.value) })
            }
            val handover = booking?.handover
            if (handover != null) {
                BookingActions(handover, viewModel::openHandoverPhotos)
            }
            Post {
                BookingInfoSection(booking, state, viewModel)
            }
            if (onboarding?.signReady == true) {
                BookingOrderScreen(viewModel)
            }
            BookingVerificationScreen(state, viewModel)
            Post {
                ConfirmationCardLoader(state, booking)
            }
            // Prices come from the booking when it has a price, otherwise from the selected car
            val card = booking?.takeIf { it.ratePerDay > 0.0 }?.let {
                // A booking with ratePerDay 1500.0 and no promoRate or promoDays gives
                // PriceDetails(1500.0, 1500.0, 0, 0.0, 0.0, 0.0, …). The sixth argument is always
                // 0.0 here, while the car branch passes its initialPayment.
                PriceDetails(it.promoRate ?: it.ratePerDay, it.ratePerDay, it.promoDays ?: 0, it.depositPerDay ?: 0.0, it.depositCap ?: 0.0, 0.0, it.termMonths, it.chargeTime)
            } ?: state.selectedCar?.let {
                // Reached when the booking is null or its ratePerDay is not above 0.0, and here a
                // missing depositCap falls back to the car's deposit. With no selected car either,
                // card is null and no price card is shown.
                PriceDetails(it.promoRate ?: it.rentPerDay, it.rentPerDay, it.promoDays ?: 0, it.depositPerDay ?: 0.0, it.depositCap ?: it.deposit, it.initialPayment, it.termMonths, it.chargeTime)
            }
            if (card != null) {
                Post { CatalogLookupFailureScreen(card) }
            }
            if (!blankCard) {
                ShadowCard { CardCenter(state) }
            }
            if (booking?.signReady != true) {
                // remember keeps one lambda instance across recompositions.
                val onCancel = remember { { cancelState.value = true } }
                SecondaryButton("Отменить бронь", onCancel)
            }
        }
    }
}

/**
 * The booking step (the signing router's `PersonalInfoScreen`): the booking's blocks on a clock that
 * ticks each second (the deadline; [ExpiryCheckAction] reloads the booking once it has passed) and the
 * "Отменить бронь" dialog; [onClose] is the header's back button.
 */
@Composable
fun PersonalInfoScreen(state: OnboardingUiState, viewModel: OnboardingViewModel, onClose: () -> Unit) {
    val context = LocalContext.current
    // Captured once on first composition and never updated, unlike now.
    val time = remember { Instant.now() }
    val now = remember { mutableStateOf(Instant.now()) }
    val pending = remember { mutableStateOf("") }
    val cancelOpen = remember { mutableStateOf(false) }
    // Keyed on Unit, so the loop starts once and runs until the screen leaves composition, which
    // cancels it.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            now.value = Instant.now()
        }
    }
    // Keyed on now.value, so the effect starts again after every tick with the current expiry
    // time.
    LaunchedEffect(now.value, ExpiryCheckAction(state.onboarding?.bookingExpiresAt, viewModel, now, null).unsafeCast())
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            BackButton(onClose)
            Text("Бронь", color = KitColors.textPrimary, style = KitText.style(19, FontWeight.SemiBold))
        }
        BookingScreenContent(state, state.onboarding, viewModel, time, now, context, pending, cancelOpen)()
    }
    // Confirm clears the flag before calling cancelBooking; dismissing or the keep button only
    // clears it.
    if (cancelOpen.value) {
        AlertDialog(
            onDismissRequest = { cancelOpen.value = false },
            title = { BookingDialogs.title.invoke(currentComposer, 0) },
            text = { BookingDialogs.message.invoke(currentComposer, 0) },
            confirmButton = {
                TextButton(onClick = {
                    cancelOpen.value = false
                    viewModel.cancelBooking()
                }) { ActionSlots.cancelButton(this, currentComposer, 0) }
            },
            dismissButton = { TextButton(onClick = { cancelOpen.value = false }) { ActionSlots.keepButton(this, currentComposer, 0) } },
            containerColor = KitColors.surface,
        )
    }
}
