package app.agreement

import app.api.ApiService
import app.files.writeFileAsync
import kotlinx.coroutines.flow.update
import java.io.File

internal suspend fun ConsentPdfSaver(agreementModel: AgreementViewModel, pdf: File) {

    // The whole PDF is held in memory as bytes before writing.
    val rawBytesPdf = (agreementModel.repository as ApiService).client.downloadFile("card-consent/pdf")

    val saved = writeFileAsync(
        file = pdf,
        filename = "card-consent.pdf",
        bytes = rawBytesPdf.bytes,
    )

    // State stores the value returned by writeFileAsync, not the pdf argument.
    agreementModel.mutableState.update {
        it.copy(pdf = saved)
    }

}
