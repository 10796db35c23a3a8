package app.account

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.components.LocalRootNavigator
import app.driver.model.ServiceNotice
import app.payout.ui.ScreenContent
import app.payout.ui.ViewModelFactory
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.screens2.KitCard
import app.ui.cards.CardColors
import java.time.YearMonth
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The car tab (route `car`): the code's own car list ([CarScreen]) with its view models made by the
 * app's factory; "Сдать автомобиль" opens the return booking in its place.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CarTab() {
    val activity = LocalContext.current as ComponentActivity
    val navigator = LocalRootNavigator.current
    val provider = remember(activity) { ViewModelProvider(activity, ViewModelFactory(activity)) }
    val feed = remember(provider) { provider[FeedViewModel::class.java] }
    val schedule = remember(provider) { provider[ScheduleViewModel::class.java] }
    val carState = remember { mutableStateOf<Any?>(feed.uiState.value) }
    val noticeState = remember { mutableStateOf<Any?>(null) }
    val selectedState = remember { mutableStateOf<Any?>(null) }
    val sheetState = remember { mutableStateOf<Any?>(false) }
    LaunchedEffect(feed) {
        feed.uiState.collect {
            carState.value = it
            noticeState.value = ServiceNotice(it.error != null || it.isSilentError)
        }
    }
    if (sheetState.value == true) {
        BackHandler { sheetState.value = false }
        ReturnBooking(schedule)
        return
    }
    val screen = remember(feed) {
        CarScreen(feed, carState, noticeState, { feed.refresh(force = true) }, {}, { id -> navigator?.navigate("amendment/$id") },
            { navigator?.navigate("onboarding") }, activity, selectedState, sheetState)
    }
    screen.invoke(null, currentComposer, 0)
}

/** The return booking: a day on the month calendar, an hour and a reason the stand-in offers, then the request. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ReturnBooking(schedule: ScheduleViewModel) {
    val bookingState = schedule.stateFlow.collectAsState()
    val booking by bookingState
    val context = LocalContext.current
    // With a request booked, the calendar shows again once "Изменить" is tapped.
    val editing = remember { mutableStateOf(false) }
    LaunchedEffect(booking.existing?.id) { editing.value = false }
    // A photo or PDF for the request goes up as FileLoader reads it (at most 10 MB).
    val pickFile = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val request = schedule.stateFlow.value.existing
        if (uri != null && request != null) schedule.viewModelScope.launch(block = FileLoader(context, uri, schedule, request))
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        booking.errorMessage?.let { item { Text(it, color = CardColors.Rose) } }
        booking.existing?.let { request ->
            item(key = "request-" + request.id) {
                val agreed = remember { mutableStateOf(false) }
                val showCancel = remember { mutableStateOf(false) }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    RequestStatus(request, request.status == "booked", { editing.value = true }, "Изменить", booking.isCancelling, agreed, showCancel)
                }
                if (showCancel.value) {
                    AlertDialog(
                        onDismissRequest = closeCancelDialog(schedule, showCancel),
                        confirmButton = { TextButton(confirmCancel(schedule, bookingState), enabled = !booking.isCancelling) { Text("Да, отменить") } },
                        dismissButton = { TextButton(closeCancelDialog(schedule, showCancel)) { Text("Не отменять") } },
                        title = { Text("Отменить заявку?") },
                        // What the cancel frees and gives back (ScreenContent kind 1), then an error of the last try.
                        text = {
                            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                ScreenContent(1, request)(currentComposer, 0)
                                booking.errorMessage?.let { Text(it) }
                            }
                        },
                    )
                }
            }
        }
        val days = if (booking.existing == null || editing.value) booking.displayOptions?.days.orEmpty().filter { !it.freeHours.isNullOrEmpty() } else emptyList()
        // The month calendar (the first commit's DocumentsCard): the month's days, the picked one marked, and the legend.
        booking.displayOptions?.takeIf { days.isNotEmpty() }?.let { options ->
            item {
                KitCard {
                    DocumentsCard(options, booking.month, { month -> schedule.state.update { it.copy(month = month as YearMonth) } },
                        booking.selectedDate.orEmpty(), { date -> schedule.viewModelScope.launch(block = SelectionUpdater(schedule, date as String)) },
                    )(this, currentComposer, 0)
                }
            }
        }
        booking.selectedDateOption?.takeIf { days.isNotEmpty() }?.let { day ->
            item {
                // A reason under review holds the fee until the park decides; a free one returns early at no fee.
                val reason = booking.reason?.takeIf { booking.reasonChosen }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    CarReturnReasonCard(day, reason?.takeIf { it.needsReview }?.title, reason?.free == true && !reason.needsReview,
                        booking.options?.dailyAmountNote.orEmpty(), booking.options?.dailyAmount ?: 0.0, booking.selectedHour,
                    ) { hour -> schedule.state.update { it.copy(selectedHour = hour) } }
                }
            }
        }
        booking.options?.reasons?.takeIf { it.isNotEmpty() && days.isNotEmpty() }?.let { reasons ->
            item {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    reasons.filter { it.available }.forEach { reason ->
                        SecondaryButton(reason.title, { schedule.state.update { it.copy(reason = reason, reasonChosen = true) } })
                    }
                }
            }
        }
        if (booking.selectedDate != null && booking.selectedHour != null) item {
            PrimaryButton("Записаться на ${booking.selectedDate} ${booking.selectedHour}:00", { schedule.submitBooking() }, loading = booking.isSubmitting)
        }
        booking.existing?.takeIf { it.canAttachDocument }?.let { request ->
            item { Column(verticalArrangement = Arrangement.spacedBy(6.dp)) { RequestDocuments(request, booking.isAttaching, { pickFile.launch("*/*") }, booking.attachError) } }
        }
    }
}
