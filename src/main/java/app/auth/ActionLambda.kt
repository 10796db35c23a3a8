package app.auth

import androidx.compose.runtime.State
import app.api.PdnSubjectRequest
import app.consent2.AgreementViewModel2

/** Button actions over three text fields; kind 4 sends the PDN consent's surname, name and patronymic. */
class ActionLambda(
    private val model: Any?,
    private val first: State<*>,
    private val second: State<*>,
    private val third: State<*>,
    private val kind: Int,
) : () -> Unit {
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
