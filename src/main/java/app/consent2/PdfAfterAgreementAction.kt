/*
 * Builds a click action: which 0 launches PdfAfterSignCoroutine, and any other value launches
 * EvidenceZipExporter, each through repository.launch with its own label and cacheDir.
 */
package app.consent2

import java.io.File

object PdfAfterAgreementAction {

    operator fun invoke(
        repository: ConsentSession,
        cacheDir: File,
        which: Int,
    ): () -> Unit = when (which) {
        0 -> {
            { repository.launch("PDF появится после подписания согласия", PdfAfterSignCoroutine(cacheDir, repository)::invoke) }
        }
        else -> {
            { repository.launch("Появится после подписания", EvidenceZipExporter(cacheDir, repository)::invoke) }
        }
    }
}
