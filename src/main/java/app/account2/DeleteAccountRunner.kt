/*
 * Runs the account deletion as a suspend function that takes a CoroutineScope, so it can be handed
 * to code that launches such blocks. It sends a DELETE for "account". On success it reloads the
 * view model and puts a closing notice into its state; on failure it writes a readable error into
 * message. Once the request has finished, busy is set back to false.
 */
package app.account2

import androidx.compose.runtime.MutableState
import app.api.ApiService2
import app.common.toUserMessage
import app.payout.ui.OnboardingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

internal class DeleteAccountRunner(
    private val viewModel: OnboardingViewModel,
    private val message: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /** The form MultiStepAction launches (its fourth argument is the coroutine's completion, none). */
    constructor(viewModel: OnboardingViewModel, message: MutableState<String?>, busy: MutableState<Boolean>, completion: Continuation<*>?) :
        this(viewModel, message, busy)

    /**
     * The scope is ignored, and all the work happens in run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        runCatching { (viewModel.api as ApiService2).client.request("DELETE", "account", null) }
            .onSuccess {
                viewModel.reload()
                viewModel.state.update {
                    it.copy(authNotice = "Аккаунт закрыт. Чтобы вернуться, свяжитесь с парком")
                }
            }
            .onFailure { throwable ->
                message.value = throwable.toUserMessage()
            }
        busy.value = false
    }
}
