/*
 * Downloads the PEP agreement PDF through ApiService2 and writes it into the cache directory as
 * pep-agreement.pdf.
 */
package app.account2

import android.content.Context
import app.api.ApiService
import app.api.ApiService2
import app.files.writeFileAsync

class PepAgreementPdfSaver(
    private val context: Context,
    private val api: ApiService,
) {
    suspend fun save() =
        writeFileAsync(
            context.cacheDir,
            "pep-agreement.pdf",
            (api as ApiService2).client.download("pep-agreement/pdf").bytes
        )
}
