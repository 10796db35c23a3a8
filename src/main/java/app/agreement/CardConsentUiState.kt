package app.agreement

import app.driver.model.CardConsentDocument
import app.driver.model.SmsCodeSession
import java.io.File
import java.time.Instant

/** Состояние экрана согласия привязки карты. */
data class CardConsentUiState(
    val step: SyncPhase = SyncPhase.READ,
    val document: CardConsentDocument? = null,
    val keyTerms: List<String> = emptyList(),
    val reachedEnd: Boolean = false,
    val agreedAt: Instant? = null,
    val holderAt: Instant? = null,
    val readRound: Int = 0,
    val codeSession: SmsCodeSession? = null,
    val pdfReady: Boolean = false,
    val pdf: File? = null,
    val blocker: LoadStatus? = null,
    val storeUrl: String? = null,
    val pepPrompt: Boolean = false,
    val keepCode: Boolean = false,
    val isLoading: Boolean = true,
    val isBusy: Boolean = false,
    val errorMessage: String? = null,
) {
    /** Можно подписывать: документ есть, дочитан, обе отметки стоят и блокировки нет. */
    val isSignable: Boolean
        get() = document != null && reachedEnd && agreedAt != null && holderAt != null && blocker == null
}
