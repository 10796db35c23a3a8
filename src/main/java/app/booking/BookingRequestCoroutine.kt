/*
 * Starts onboarding for the chosen car model and advances the booking state. It calls
 * startOnboarding when the model has a fallbackCarId, otherwise sendOnboarding with the model key.
 * On success it fetches order info and moves to BOOKING. ServerNotice errors are sorted by code:
 * "car_taken" returns to the catalog, step codes hand off to handleAction, and anything else is
 * rethrown.
 */
package app.booking

import app.api.ServerNotice
import app.common.errorCode
import app.driver.model.CatalogModel
import kotlinx.coroutines.flow.update

internal suspend fun BookingRequestCoroutine(
    model: CatalogModel,
    viewModel: OnboardingViewModel,
) {
    val api = viewModel.api
    val onboarding = try {
        val car = model.fallbackCarId
        if (car != null) api.startOnboarding(car) else api.sendOnboarding(model.key)
    } catch (exception: ServerNotice) {
        // Only the model with the same key gets freeCount 0 and available false. The server's
        // message is shown unless it is blank or one of the listed retry texts; otherwise the
        // fixed fallback is used.
        if (errorCode(exception) == "car_taken") {
            viewModel.stateFlow.update { state ->
                state.withModels(
                    state.models.map { item ->
                        if (item.key == model.key) item.copy(freeCount = 0, available = false) else item
                    }
                ).copy(
                    selectedModel = null,
                    step = BookingStep.CATALOG,
                    errorMessage = exception.serverMessage
                        .takeUnless {
                            it.isBlank() ||
                                it == "Сервер сейчас не отвечает. Повторите через минуту. Если не проходит — позвоните в парк." ||
                                it == "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк." ||
                                it == "Не получилось выполнить запрос. Повторите через минуту. Если не проходит — позвоните в парк." ||
                                it == "Что-то пошло не так. Повторите через минуту. Если не проходит — позвоните в парк." ||
                                it.contains("Ошибка сервера")
                        }
                        ?: "Свободных машин этой модели не осталось — выберите другую",
                )
            }
            // The initial state is reloaded after the update, and the return skips the order
            // fetch.
            viewModel.loadInitialState()
            return
        }
        // A code with no step maps to null and falls through to the rethrow.
        when (errorCode(exception)) {
            "phone_required" -> OnboardingStep.PHONE
            "verification_required" -> OnboardingStep.VERIFICATION
            "card_required" -> OnboardingStep.CARD
            "card_consent_required" -> OnboardingStep.CARD_CONSENT
            else -> null
        }?.let { target ->
            viewModel.handleAction(target, exception.message)
            return
        }
        throw exception
    }
    // The order is fetched first so that a single update sets selectedCar, onboarding and step
    // together, clearing read documents.
    val car = viewModel.fetchOrderInfo(onboarding)
    viewModel.stateFlow.update { state ->
        state.copy(
            selectedCar = car,
            onboarding = onboarding,
            step = BookingStep.BOOKING,
            readDocs = emptyMap(),
            docsChanged = false,
        )
    }
}
