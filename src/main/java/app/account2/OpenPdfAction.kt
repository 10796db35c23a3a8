package app.account2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.intervals.ParkingUi
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Kind 1: saves the accepted PEP agreement's PDF and hands it to [onOpenPdf] (one at a time, errors in [errorMessage]). */
class OpenPdfAction(
    private val onOpenPdf: (File) -> Unit,
    private val context: Context,
    private val api: ApiService,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> ParkingUi.launchOnce(scope, isLoading, errorMessage, "Появится после подписания", PepAgreementPdfSaver(context, api)::save, onOpenPdf)
            else -> throw IllegalArgumentException("OpenPdfAction kind $kind")
        }
    }
}
