package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService2
import app.common.toUserMessage
import app.driver.model.CarReturn
import app.driver.model.AppTimeZone
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel экрана «Расписание»: календарь сдачи машины, выбор причины и запись на слот.
 *
 * @param apiService источник календаря сдачи и записей.
 */
class ScheduleViewModel(
    internal val apiService: ApiService2
) : ViewModel() {

    /** Источник текущего момента; по нему отсекаются прошедшие дни и часы. */
    private val nowProvider: () -> ZonedDateTime = { ZonedDateTime.now(AppTimeZone.zoneId) }
    /**
     * Starts as loading because init fetches right away.
     */
    private val _state = MutableStateFlow(
        CarReturnUiState(
            month = java.time.YearMonth.now(AppTimeZone.zoneId),
            comment = "",
            isLoading = true
        )
    )

    /** Состояние UI календарника сдачи. */
    val stateFlow: StateFlow<CarReturnUiState> = _state.asStateFlow()
    internal val state get() = _state

    init {
        loadSchedule()
    }

    /** Загрузить календарник сдачи заново. */
    fun loadSchedule() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, errorMessage = null) }
            fetchSchedule(null)
        }
    }

    /**
     * Запросить календарник, отсечь прошедшие дни и часы и показать месяц первого
     * дня со свободными часами. При успешной загрузке в сообщение попадает [message].
     */
    private suspend fun fetchSchedule(message: String?) {
        val optionsResult = runCatching { apiService.getCarReturnOptions() }
        val opts = optionsResult.getOrNull()
        // The driver's booked request, shown above the calendar; a failed list keeps the one shown.
        val booked = runCatching { apiService.getCarReturns() }.getOrNull()?.lastOrNull { it.status == "booked" }

        // Прошедшие даты остаются без часов, для сегодняшней — только часы позже текущего.
        val now = nowProvider()
        // Dates and hours are compared in the Moscow zone. Today's hours are kept only if strictly
        // later: at 14:30, hour 14 is dropped and 15 stays.
        val today = now.withZoneSameInstant(AppTimeZone.zoneId).toLocalDate()
        val currentHour = now.withZoneSameInstant(AppTimeZone.zoneId).hour
        val correctedOpts = opts?.copy(
            days = opts.days.map { day ->
                val dayDate = runCatching { java.time.LocalDate.parse(day.date) }.getOrNull()
                    ?: return@map day
                when {
                    dayDate.isBefore(today) -> day.copy(freeHours = emptyList())
                    dayDate == today -> day.copy(
                        freeHours = day.freeHours.orEmpty().filter { it > currentHour }
                    )
                    else -> day
                }
            }
        )

        // Первый день, в котором остались свободные часы.
        val freeDay = correctedOpts?.days?.firstOrNull { day -> day.freeHours.orEmpty().isNotEmpty() }

        // Месяц первого свободного дня; без него остаётся текущий видимый месяц.
        val visibleMonth = freeDay?.let { day ->
            runCatching { java.time.YearMonth.from(java.time.LocalDate.parse(day.date)) }.getOrNull()
        }

        // A loaded calendar shows only the passed message, which is null on a plain reload. A
        // failed call shows the exception's text, and a call that returned no calendar gets the
        // fixed fallback.
        val errorMessage = when {
            correctedOpts != null -> message
            optionsResult.isFailure ->
                optionsResult.exceptionOrNull()?.toUserMessage()
                    ?: "Календарь сдачи не загрузился"
            else -> "Календарь сдачи не загрузился"
        }

        _state.update {
            it.copy(
                options = correctedOpts,
                existing = booked ?: it.existing,
                month = visibleMonth ?: it.month,
                isLoading = false,
                errorMessage = errorMessage
            )
        }
        // Runs after the state update because it reads options from the current state. Called
        // earlier, it would see the previous calendar.
        selectDefaultSlot()
    }

    /**
     * Применить заранее заданную причину, если она ещё не выбрана и среди причин
     * календарника есть доступная с тем же reference.
     */
    internal fun selectDefaultSlot() {
        val current = _state.value
        val preset = current.presetReason ?: return
        // Never overrides a reason the user has already confirmed.
        if (current.reasonChosen) return
        val reason = current.options?.reasons?.firstOrNull { it.code == preset && it.available }
            ?: return
        _state.update {
            // A reason that needs review stays unconfirmed, so submitBooking keeps blocking until
            // the user confirms one.
            it.copy(reason = reason, reasonChosen = !reason.needsReview)
        }
    }

    /**
     * Записаться на выбранные день и час. Ничего не делает, пока идёт отправка,
     * не выбраны день или час либо не выбрана причина при их наличии.
     */
    fun submitBooking() {
        val current = _state.value
        val date = current.selectedDate ?: return
        val hour = current.selectedHour ?: return
        if (current.isSubmitting) return
        // A reason is required only when the calendar offers any.
        if (current.options?.reasons?.isNotEmpty() == true && !current.reasonChosen) return
        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true, errorMessage = null) }
            // The request takes the reason from the snapshot read at the call, not from later
            // state.
            val bookingResult = runCatching {
                apiService.bookCarReturn(
                    java.time.LocalDate.parse(date).atTime(hour, 0).atZone(AppTimeZone.zoneId).toInstant(),
                    reason = current.reason?.code
                )
            }
            // Cleared before the outcome is handled, so both success and failure unlock
            // submitting.
            _state.update { it.copy(isSubmitting = false) }
            bookingResult
                .onSuccess { booked ->
                    // The booked request stays shown; the reload below keeps it.
                    _state.update { it.copy(existing = booked, selectedDate = null, selectedHour = null, comment = "") }
                    // Reloads so the booked hour disappears. The reload also clears any error.
                    loadSchedule()
                }
                .onFailure { error ->
                    _state.update { it.copy(errorMessage = error.toUserMessage()) }
                }
        }
    }

    /**
     * Отменить заявку на возврат. Календарник загружается заново: освободившийся час снова
     * свободен.
     */
    suspend fun cancelRequest(request: CarReturn) {
        _state.update { it.copy(isCancelling = true, errorMessage = null) }
        runCatching { apiService.cancelCarReturn(request.id) }
            .onSuccess {
                _state.update { it.copy(existing = null, isCancelling = false) }
                fetchSchedule(null)
            }
            .onFailure { error -> _state.update { it.copy(isCancelling = false, errorMessage = error.toUserMessage()) } }
    }

    /** Окно отмены закрыто: его ошибка больше не показывается. */
    fun onCancelDialogClosed() {
        _state.update { it.copy(errorMessage = null) }
    }
}
