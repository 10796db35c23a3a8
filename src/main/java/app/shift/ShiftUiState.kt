package app.shift

import app.account.AccountStage
import app.driver.model.AnalyticsSummary
import app.driver.model.DriverHourMap
import app.driver.model.DriverSavings
import app.driver.model.InsightBenchmark
import app.driver.model.Onboarding
import app.driver.model.ShiftState
import java.time.Instant

/**
 * Состояние экрана смены.
 */
data class ShiftUiState(
    val data: ShiftData? = null,
    val shift: ShiftState? = null,
    val hours: DriverHourMap? = null,
    /** Сводка за неделю. */
    val weekSummary: AnalyticsSummary? = null,
    val savings: DriverSavings? = null,
    val rank: InsightBenchmark? = null,
    /** Есть ли автомобиль. */
    val hasCar: Boolean? = null,
    /** Проверка автомобиля завершена. */
    val carChecked: Boolean = false,
    val onboarding: Onboarding? = null,
    /** Срок, вычисленный по правилам аренды. */
    val rulesReturnBy: Instant? = null,

    /** Текст ошибки загрузки. */
    val errorMessage: String? = null,
    val isRefreshing: Boolean = false,

    /** Идёт операция с балансом. */
    val cashBusy: Boolean = false,
    /** Ошибка операции с балансом. */
    val cashError: String? = null,

    /** Последнее обновление не удалось. */
    val refreshFailed: Boolean = false,

    ) {
    /** Идёт обновление смены. */
    val isBusy: Boolean get() = isRefreshing

    /** Ошибка загрузки смены. */
    val error: String? get() = errorMessage

    /** Этап аккаунта: без автомобиля — BOOKING, если есть онбординг, иначе CHOOSE. */
    val stage: AccountStage
        get() = when {
            // Both true and null (not yet known) give NONE, so the booking and choice stages
            // appear only once the car is confirmed absent.
            hasCar != false -> AccountStage.NONE
            // Onboarding matters only without a car; with no onboarding the stage is CHOOSE.
            onboarding != null -> AccountStage.BOOKING
            else -> AccountStage.CHOOSE
        }
}
