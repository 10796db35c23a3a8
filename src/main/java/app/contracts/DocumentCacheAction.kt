/*
 * Click action for an amendment file that hands the work to the view model, using the app's cache
 * directory. Kind 0 opens the signed PDF through openCachedPdf, passing a cache key, the signing
 * time, a file name and a loader. Any other kind asks for the evidence ZIP to be reloaded if
 * needed.
 */
package app.contracts

import android.content.Context
import app.driver.model.ContractAmendmentFile

/**
 * Открывает файл допсоглашения через кэш: PDF (kind 0) или ZIP с материалами осмотра.
 */
class DocumentCacheAction(
    viewModel: ContractViewModel,
    context: Context,
    amendment: ContractAmendmentFile,
    kind: Int
) : Function0<Unit> {
    @JvmField
    val kind: Int
    @JvmField
    val viewModel: ContractViewModel
    @JvmField
    val context: Context
    @JvmField
    val amendment: ContractAmendmentFile

    init {
        this.kind = kind
        this.viewModel = viewModel
        this.context = context
        this.amendment = amendment
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val cacheDir = context.cacheDir
                val id = amendment.id
                // The key and the file name both come from amendment.id. For example, id 42 gives
                // the key amendment:42 and the file amendment-42.pdf.
                viewModel.openCachedPdf(
                    cacheDir,
                    "amendment:$id",
                    amendment.signedAt,
                    "amendment-$id.pdf",
                    AmendmentPdfLoader(viewModel, amendment)::load
                )
            }

            else -> {
                val cacheDir = context.cacheDir
                // The fetch is passed as a lambda, so it runs only when reloadIfNeeded calls it.
                viewModel.reloadIfNeeded(
                    cacheDir,
                    "evidence-amendment-${amendment.id}.zip",
                    { viewModel.fetchEvidenceZip(amendment) }
                )
            }
        }
    }
}
