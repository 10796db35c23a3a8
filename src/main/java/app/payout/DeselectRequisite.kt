/*
 * Requests an SBP requisite for the chosen bank and merges it into the shared view-model state.
 * The bank picker closes, any previous quote and notice are dropped, and the quote is then rebuilt
 * from the new requisite through applyQuote. On failure only the saving flag and bank error
 * change, so the picker stays open with its old selection.
 */
package app.payout

import app.common.toUserMessage
import app.driver.model.SbpBank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun deselectRequisite(scope: CoroutineScope, repository: CardViewModel2, option: SbpBank) {
    val bankId = option.id
    repository.state.updateAndGet {
        it.copy(isBankSaving = true, banksError = null)
    }
    runCatching { repository.api.requestSbpRequisite(bankId) }
        .onSuccess { requisite ->
            repository.requestToken = null
            repository.state.updateAndGet {
                // If availability is null it stays null and the requisite is not stored there,
                // though applyQuote still receives it.
                it.copy(
                    isBankSaving = false,
                    isBankPickerOpen = false,
                    quote = null,
                    quoteNotice = null,
                    // The new requisite goes first, replacing any older entry with the same id
                    availability = it.availability?.copy(
                        requisites = listOf(requisite) + it.availability.requisites
                            .filter { item -> item.id != requisite.id },
                    ),
                    banks = it.banks.map { bank ->
                        SbpBank(bank.id, bank.name, bank.id == bankId)
                    },
                ).let { state -> repository.applyQuote(state, requisite) }
            }
        }.onFailure { error ->
            repository.state.updateAndGet {
                // Selection flags on the banks stay unchanged here, so the previously chosen bank
                // remains marked.
                it.copy(isBankSaving = false, banksError = error.toUserMessage())
            }
        }
}
