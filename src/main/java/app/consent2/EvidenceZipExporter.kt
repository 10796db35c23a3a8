/*
 * Downloads the evidence ZIP, saves it under target with a fixed file name, and stores the saved
 * file in session state.
 */
package app.consent2

import app.contracts.DocumentFileSaver
import kotlinx.coroutines.flow.update
import java.io.File

class EvidenceZipExporter(
    private val target: File,
    private val session: ConsentSession,
) {
    suspend operator fun invoke() {
        val name = "evidence-pdn-consent.zip"
        // A failed download propagates here and leaves evidence unchanged.
        val bytes = session.api.client.download("pdn-consent/evidence.zip").bytes
        val file = DocumentFileSaver(target, name, bytes).save()
        session.state.update { it.copy(evidence = file) }
    }
}
