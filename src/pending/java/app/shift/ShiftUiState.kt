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
    val data: ShiftData?,
    val shift: ShiftState?,
    val hours: DriverHourMap?,
    /** Сводка за неделю. */
    val weekSummary: AnalyticsSummary?,
    val savings: DriverSavings?,
    val rank: InsightBenchmark?,
    /** Есть ли автомобиль. */
    val hasCar: Boolean?,
    /** Проверка автомобиля завершена. */
    val carChecked: Boolean,
    val onboarding: Onboarding?,
    /** Срок, вычисленный по правилам аренды. */
    val rulesReturnBy: Instant?,

    /** Текст ошибки загрузки. */
    val errorMessage: String?,
    val isRefreshing: Boolean,

    /** Идёт операция с балансом. */
    val cashBusy: Boolean,
    /** Ошибка операции с балансом. */
    val cashError: String?,

    /** Последнее обновление не удалось. */
    val refreshFailed: Boolean,

    ) {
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
