package camera

import androidx.compose.runtime.MutableState
import app.verification.SnapshotTimeoutJob
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The document camera's shot watchdog, run again whenever busy changes (see SnapshotTimeoutJob). */
class ClearErrorEffect(val busy: MutableState<Boolean>, val error: MutableState<String?>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SnapshotTimeoutJob(busy, error)
}
