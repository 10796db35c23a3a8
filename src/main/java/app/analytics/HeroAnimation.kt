package app.analytics

import androidx.compose.runtime.MutableFloatState
import app.driver.model.AnalyticsSummary
import kotlinx.coroutines.CoroutineScope

/**
 * Effect of the analytics hero figure: sets its animation target to the summary's net income per
 * hour, from which the figure animates. [completion] is unused (the decompiled call passes null).
 */
class HeroAnimation(
    private val summary: AnalyticsSummary,
    private val target: MutableFloatState,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.floatValue = summary.netPerHour.toFloat()
    }
}
