/*
 * Holds two callbacks that start offline speed work on the view model in its viewModelScope. One
 * runs the one-time request when any entry of a permission result is true. The other starts
 * polling and cancels the stored job on dispose.
 */
package app.shift

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PermissionGrantHandler(
    private val viewModel: ShortageViewModel,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(granted: Map<String, Boolean>) {
        if (granted.values.any { it }) {
            viewModel.viewModelScope.launch { viewModel.requestOfflineSpeedOnce() }
        }
    }
}

// Запускает опрос, если он ещё не идёт.
internal class OfflineSpeedEffectHandler(
    private val viewModel: ShortageViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val job = viewModel.pollingJob
        // An active job is kept, so re-entering the effect starts no second poll loop.
        if (job == null || !job.isActive) {
            viewModel.pollingJob = viewModel.viewModelScope.launch { viewModel.pollOfflineSpeed() }
        }
        return scope.onDispose { viewModel.pollingJob?.cancel() }
    }
}
