package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import documents.SignDocumentsScreen

/** The package-feed step: the feed reader's state on [SignDocumentsScreen], its actions handed to the reader and [vm]. */
@Composable
fun DocFeedContent(state: OnboardingUiState, vm: OnboardingViewModel, onBack: () -> Unit) {
    SignDocumentsScreen(
        feed = vm.docFeedReader.stateFlow.collectAsState().value,
        state = state,
        actions = FeedActions(
            onBack = onBack,
            onReachedEnd = vm.docFeedReader::onReachedEnd,
            onSign = vm::onSignRequested,
            onRetry = vm.docFeedReader::retryFailed,
            onReload = vm.docFeedReader::restart,
        ),
    )
}
