package app.consent2

import app.contracts.DocumentFileSaver
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/**
 * Saves the PEP agreement as pep-agreement.pdf under [dir] and hands it to the state to open
 * (SwitchTask kind 20, through [AgreementViewModel.launchAction]).
 */
internal class SyncJob(
    private val viewModel: AgreementViewModel,
    private val dir: File,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val bytes = viewModel.repository.client.download("pep-agreement/pdf").bytes
        val saved = DocumentFileSaver(dir, "pep-agreement.pdf", bytes).save()
        viewModel.stateFlow.update { it.copy(pdf = saved) }
    }
}
