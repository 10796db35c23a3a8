package app.consent2

import app.contracts.DocumentFileSaver
import kotlinx.coroutines.flow.update
import java.io.File

/** Saves the signed PDN consent as a PDF and opens it. */
class PdfAfterSignCoroutine(
    private val target: File,
    private val session: ConsentSession,
) {
    suspend operator fun invoke() {
        val bytes = session.api.client.download("pdn-consent/pdf").bytes
        val file = DocumentFileSaver(target, "pdn-consent.pdf", bytes).save()
        session.state.update { it.copy(pdf = OpenedPdf("Согласие на обработку персональных данных", file)) }
    }
}
