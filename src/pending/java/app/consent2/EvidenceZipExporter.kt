package app.consent2

import app.cards.CardScreens
import kotlinx.coroutines.flow.update
import java.io.File

class EvidenceZipExporter(
    private val target: File,
    private val session: ConsentSession,
) {
    suspend operator fun invoke() {
        val name = "evidence-pdn-consent.zip"
        val bytes = session.api.client.download("pdn-consent/evidence.zip").bytes
        // The whole archive is held in memory before writing, and every export uses the same file
        // name.
        val file = CardScreens.writeFileAsync(target, name, bytes)
        session.state.update { it.copy(zipFile = file) }
    }
}
