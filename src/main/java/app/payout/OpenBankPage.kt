package app.payout

import app.common.getErrorCode
import app.common.toUserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

/**
 * Requests a card requisite and turns its payment URL into the bank page to open.
 */
class OpenBankPage(private val repository: CardViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    // Every card field is reset first so a URL, binding or notice from an earlier attempt isn't
    // shown while this request runs.
    repository.state.updateAndGet {
        it.copy(
            isCardStarting = true,
            cardError = null,
            isDebitCardMissing = false,
            cardNotice = null,
            cardPageUrl = null,
            cardBinding = null,
        )
    }

    runCatching { repository.api.submitCardRequisites() }
        .onSuccess { requisite ->
            // A blank payment URL means the bank page can't be opened
            val url = requisite.paymentUrl.takeIf { value -> !value.isNullOrBlank() }
            repository.state.updateAndGet {
                it.copy(
                    isCardStarting = false,
                    cardBinding = url.takeIf { url != null }?.let { requisite },
                    cardError = if (url == null) "Не получилось открыть страницу банка. Попробуйте позже" else null,
                    cardPageUrl = url,
                )
            }
        }.onFailure { error ->
            repository.state.updateAndGet {
                it.copy(
                    isCardStarting = false,
                    cardError = error.toUserMessage(),
                    isDebitCardMissing = error.getErrorCode() == "debit_card_required",
                )
            }
            // Error codes listed in PayoutErrors also restart the view model after the message is
            // stored.
            if (error.getErrorCode() in CardViewModel2.PayoutErrors) {
                repository.start()
            }
        }
}
}
