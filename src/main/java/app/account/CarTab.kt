package app.account

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.payout.ui.ViewModelFactory
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.CardColors
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The car tab (route `car`): the rented car, its documents and the return booking, with its view
 * models made by the app's factory; pull to refresh reloads the car.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun CarTab() {
    val activity = LocalContext.current as ComponentActivity
    val provider = remember(activity) { ViewModelProvider(activity, ViewModelFactory(activity)) }
    val feed = remember(provider) { provider[FeedViewModel::class.java] }
    val schedule = remember(provider) { provider[ScheduleViewModel::class.java] }
    val car by feed.uiState.collectAsState()
    val booking by schedule.stateFlow.collectAsState()
    PullToRefreshBox(isRefreshing = car.isRefreshing, onRefresh = { feed.refresh(force = true) }) {
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item { Text("Машина", color = CardColors.White) }
            car.error?.let { error ->
                item { Text(error, color = CardColors.Rose) }
                item { SecondaryButton("Повторить", { feed.refresh() }) }
            }
            val rented = car.car
            if (rented == null) {
                if (car.hasLoadedAnswer) item { Text("Машины за вами нет", color = CardColors.White) }
                return@LazyColumn
            }
            item { Text("${rented.brand} ${rented.model} ${rented.plate}", color = CardColors.White) }
            if (car.carDocuments.isNotEmpty()) item { Text("Документы машины", color = CardColors.Cyan) }
            items(car.carDocuments, key = { it.id }) { document ->
                Text(document.getDisplayTitle(), color = CardColors.White)
            }
            booking.errorMessage?.let { item { Text(it, color = CardColors.Rose) } }
            val days = booking.displayOptions?.days.orEmpty().filter { !it.freeHours.isNullOrEmpty() }
            if (days.isNotEmpty()) item { Text("Сдать автомобиль", color = CardColors.Cyan) }
            item {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    days.take(7).forEach { day ->
                        SecondaryButton(day.date, { schedule.viewModelScope.launch(block = SelectionUpdater(schedule, day.date)) })
                    }
                }
            }
            booking.selectedDateOption?.let { day ->
                item {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        day.freeHours.orEmpty().forEach { hour ->
                            SecondaryButton("$hour:00", { schedule.state.update { it.copy(selectedHour = hour) } })
                        }
                    }
                }
            }
            booking.options?.reasons?.takeIf { it.isNotEmpty() }?.let { reasons ->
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
            booking.existing?.let { request -> item { Text("Заявка на ${request.returnTime}", color = CardColors.White) } }
        }
    }
}
