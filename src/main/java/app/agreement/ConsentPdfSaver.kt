/*
 * Downloads the consent PDF, writes its bytes into the given file under the name card-consent.pdf,
 * and stores the write's result as the view model's pdf state; an overload wraps this save as a
 * deferred suspend block.
 */
package app.agreement

import app.api.ApiService
import app.files.writeFileAsync
import kotlinx.coroutines.flow.update
import java.io.File
import kotlin.coroutines.Continuation

internal suspend fun ConsentPdfSaver(agreementModel: AgreementViewModel, pdf: File) {

    val rawBytesPdf = (agreementModel.repository as ApiService).client.downloadFile("card-consent/pdf")

    val saved = writeFileAsync(
        file = pdf,
        filename = "card-consent.pdf",
        bytes = rawBytesPdf.bytes,
    )

    // Runs only after the download and the write both return, so a throw from either leaves pdf
    // state as it was.
    agreementModel.mutableState.update {
        it.copy(pdf = saved)
    }

}

/** The save as the block SwitchTask kind 8 hands to [AgreementViewModel.launchUnlessBusy]. */
internal fun ConsentPdfSaver(
    agreementModel: AgreementViewModel,
    pdf: File,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
): suspend () -> Unit = { ConsentPdfSaver(agreementModel, pdf) }
