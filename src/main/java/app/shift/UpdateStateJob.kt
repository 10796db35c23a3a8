/*
 * Refreshes the car, onboarding and rental-rule fields in one state update, fetching rules only
 * when a car exists, after the other two calls.
 */
package app.shift

import java.time.Instant
import kotlinx.coroutines.flow.update

/**
 * Проверяет автомобиль, онбординг и, если автомобиль есть, правила аренды.
 * При ошибке прежние значения hasCar и rulesReturnBy сохраняются.
 */
suspend fun ShortageViewModel.updateState() {
    val car = runCatching { repository.fetchCar() }
    // Unlike the car fetch, a failure here clears onboarding.
    val onboarding = runCatching { repository.getOnboarding() }
    val rules = if (car.getOrNull() != null) runCatching { repository.getRentalRules() } else null
    uiState.update { state ->
        state.copy(
            hasCar = if (car.isSuccess) car.getOrNull() != null else state.hasCar,
            onboarding = onboarding.getOrNull()?.takeIf { it.isSigningOrBooked },
            rulesReturnBy = when {
                // When rules were skipped, a confirmed absent car clears the deadline, while a
                // failed car check keeps the old one.
                rules == null -> if (car.isSuccess) null else state.rulesReturnBy
                rules.isFailure -> state.rulesReturnBy
                else -> rules.getOrNull()?.effectiveEnd(Instant.now())
            },
            carChecked = true,
        )
    }
}
