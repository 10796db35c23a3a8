package app.shift

import app.driver.model.AppRules
import app.driver.model.AppVersionInfo
import java.time.Instant

/**
 * Immutable data class; change fields through copy() so equality checks see the new value.
 */
data class ShiftScreenModel(
    val state: ShiftUiState,
    val now: Instant,
    val rules: AppRules,
    val update: AppVersionInfo?,
    val help: HeaderHelp?,
    // Текст предупреждения о геолокации; null — предупреждения нет.
    val geoAttention: String?,
    // Открыт ли поповер скидки.
    val discountOpen: Boolean,
    // Открыт ли оверлей стрика.
    val streakOpen: Boolean,
)
