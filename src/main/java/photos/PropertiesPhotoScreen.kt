package photos

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.ReaderStateHolder
import app.intervals.ParkingUi
import app.ui.buttons.PrimaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.components.OnboardingScaffold
import coil.compose.AsyncImage

/** The handover photos, one a page: each page shown counts; once all were, they are reported as viewed. */
@Composable
fun PropertiesPhotoScreen(tracker: ReaderStateHolder, onClose: () -> Unit) {
    val state by tracker.state.collectAsState()
    val pager = rememberPagerState { state.photos.size }
    LaunchedEffect(pager.currentPage, state.photos) {
        state.photos.getOrNull(pager.currentPage)?.let { tracker.requestPage(it.id) }
    }
    OnboardingScaffold(
        "Фото передачи",
        "${state.shown.size} из ${state.photos.size}",
        onClose,
        footer = {
            state.errorMessage?.let { ParkingUi.BodyText(it) }
            PrimaryButton("Фото просмотрены", tracker::markViewed, loading = state.isMarking, enabled = state.canMarkAsRead)
        },
    ) {
        HorizontalPager(pager, Modifier.fillMaxSize()) { page ->
            val photo = state.photos[page]
            Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                Text(photo.angleTitle, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.Medium))
                AsyncImage(state.files[photo.id] ?: photo.url, photo.angleTitle, Modifier.fillMaxWidth().weight(1f))
            }
        }
    }
}
