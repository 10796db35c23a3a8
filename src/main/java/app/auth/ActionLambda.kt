package app.auth

import androidx.compose.runtime.State
import app.api.PdnSubjectRequest
import app.consent2.AgreementViewModel2
import kotlinx.coroutines.CoroutineScope

/** Button actions over three text fields; kind 4 sends the PDN consent's surname, name and patronymic. */
class ActionLambda(
    private val model: Any?,
    private val first: State<*>,
    private val second: State<*>,
    private val third: State<*>,
    private val kind: Int,
) : () -> Unit {
    /**
     * SignFlowContent kind 1's text button: the view model, the screen's scope and three states. What it does is not in
     * the first commit (README, guesses to review), so it stands as an unknown kind.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(model: Any?, scope: CoroutineScope, first: State<*>, second: State<*>, third: State<*>) : this(model, first, second, third, -1)

    override fun invoke() {
        when (kind) {
            4 -> {
                val viewModel = model as AgreementViewModel2
                val request = PdnSubjectRequest((first.value as String).trim(), (second.value as String).trim(), (third.value as String).trim())
                viewModel.launchIfIdle {
                    runCatching { viewModel.repository.sendPdnSubject(request) }
                        .onSuccess { viewModel.applyResponse(it) }
                        .onFailure { viewModel.handleError(it) }
                }
            }
            else -> throw IllegalArgumentException("ActionLambda kind $kind")
        }
    }
}
