package photos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.booking.ReaderStateHolder
import app.cards.CardScreens
import app.intervals.ParkingUi
import app.ui.buttons.PrimaryButton
import app.ui.components.OnboardingScaffold

/** The handover photos, one a page: each page shown counts; once all were, they are reported as viewed. */
@Composable
fun PropertiesPhotoScreen(tracker: ReaderStateHolder, onClose: () -> Unit) {
    val state by tracker.state.collectAsState()
    OnboardingScaffold(
        "Фото передачи",
        "${state.shown.size} из ${state.photos.size}",
        onClose,
        footer = {
            state.errorMessage?.let { ParkingUi.BodyText(it) }
            PrimaryButton("Фото просмотрены", tracker::markViewed, loading = state.isMarking, enabled = state.canMarkAsRead)
        },
    ) {
        CardScreens.showPhotoPageContent(state, tracker)
    }
}
