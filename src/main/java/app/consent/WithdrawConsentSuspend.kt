/*
 * Posts a withdraw request and updates the consent state; the class below runs the same call as a
 * suspend block that takes a CoroutineScope. On success it refreshes the geo source and marks
 * consent withdrawn and not accepted. On failure the error code decides whether the geo source is
 * refreshed and whether generic messages are replaced.
 */
package app.consent

import app.common.toUserMessage
import app.common.getErrorCode
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ParkingViewModel.withdrawConsent() {
    runCatching {
        repository.client.request(method = "POST", path = "location/consent/withdraw")
    }.onSuccess {
        // A failing refresh is ignored, so the state still records the withdrawal.
        runCatching { geoSource() }
        mutableState.update { state -> state.copy(isBusy = false, isAccepted = false, justAccepted = false, isWithdrawn = true) }
    }.onFailure {
        // The refresh and the message swap happen only for the withdraw_during_rental code; other
        // failures keep their own message.
        val aborted = it.getErrorCode() == "withdraw_during_rental"
        if (aborted) runCatching { geoSource() }
        var text = it.toUserMessage()
        // Generic server errors are replaced by the rental hint
        if (aborted && (text.isBlank() ||
                text == "Сервер сейчас не отвечает. Повторите через минуту. Если не проходит — позвоните в парк." ||
                text == "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк." ||
                text == "Не получилось выполнить запрос. Повторите через минуту. Если не проходит — позвоните в парк." ||
                text == "Что-то пошло не так. Повторите через минуту. Если не проходит — позвоните в парк.")
        ) {
            text = "Отозвать согласие можно после сдачи машины."
        }
        mutableState.update { state -> state.copy(isBusy = false, errorMessage = text) }
    }
}

/** [withdrawConsent] as the block SwitchTask kind 15 launches. */
class WithdrawConsentSuspend(
    private val viewModel: ParkingViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is never stored; invoke ignores scope and simply delegates to
     * withdrawConsent.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.withdrawConsent()
}
