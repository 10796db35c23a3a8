/*
 * Maps a numeric case index to one UI action on a bound receiver, so one callable type can stand
 * for many handlers across the consent, agreement, document and card screens. invoke casts the
 * receiver to the type that the case expects. It then calls one of the receiver's methods, starts
 * a coroutine job, or edits the receiver's state flow directly. Several cases update state through
 * compare-and-set retry loops, so a write that lands between the read and the update is not lost.
 * The receiver must match the type its case index casts to, or the cast throws ClassCastException.
 */
package app.consent

import androidx.lifecycle.viewModelScope
import app.bank.CardViewModel
import app.bank.deleteCardFlow
import app.consent2.AgreementViewModel
import app.consent2.AgreementViewModel2
import app.consent2.ApplyRuleJob
import app.consent2.ConsentSession
import app.consent2.DocumentViewModel
import app.consent2.DocumentsChangeHandler
import app.consent2.LoadPageJob
import app.consent2.ProfileFetcher
import app.consent2.RefreshJob
import app.consent2.ResolveRuleJob
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Bound member reference shared by several screens; [caseIndex] selects which
 * member of the bound receiver is run on [invoke].
 */
class ConsentActionInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * Each call reads the receiver's state at that moment, so every guard reflects the state when
     * invoke runs, not when this object was built.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val target = receiver as ParkingViewModel

                val document = target.mutableState.value.document

                // Does nothing when there is no document, a request is already in flight, or
                // consent is already given, so repeated taps do not start a second accept.
                if (document == null ||
                    target.mutableState.value.document == null ||
                    target.mutableState.value.isBusy ||
                    target.mutableState.value.isAccepted
                ) {
                    Unit
                } else {
                    // Retries until the busy flag is set on an unchanged snapshot; if another
                    // writer changed the state after the read, compareAndSet fails and the loop
                    // re-reads and copies the newer value.
                    while (true) {
                        val current = target.mutableState.value

                        if (
                            target.mutableState.compareAndSet(
                                expect = current,
                                update = current.copy(
                                    isBusy = true,
                                    errorMessage = null
                                )
                            )
                        ) {
                            break
                        }
                    }

                    // This runs only after isBusy is stored, so a second invoke during the accept
                    // hits the busy guard and returns. It passes the document captured before the
                    // loop.
                    target.viewModelScope.launch { target.acceptConsent(document) }
                }
            }

            1 -> (receiver as ParkingViewModel).resetState()

            2 -> (receiver as GeoHelpDialogController).confirm()

            3 -> {
                val controller = receiver as GeoHelpDialogController
                // This is a plain read-then-assign rather than a compare-and-set loop, so a write
                // made between the read and the assignment is overwritten.
                controller.ui.value = controller.ui.value.copy(confirming = false)
            }

            4 -> (receiver as GeoHelpDialogController).navigator?.invoke()

            5 -> {
                val controller = receiver as GeoHelpDialogController
                // Same update as case 3.
                controller.ui.value = controller.ui.value.copy(confirming = false)
            }

            // Wraps the session in a new ProfileFetcher and hands its invoke to the session's
            // launch, with null as the first argument.
            6 -> (receiver as ConsentSession).launch(null, ProfileFetcher(receiver as ConsentSession)::invoke)

            7 -> (receiver as AgreementViewModel2).signAgreement()

            8 -> (receiver as AgreementViewModel2).reload()

            // Same call as case 7; likewise 13 repeats 11, 21 repeats 15, 23 repeats 16, and 24
            // repeats 17.
            9 -> (receiver as AgreementViewModel2).signAgreement()

            10 -> (receiver as AgreementViewModel2).onReachedEnd()

            11 -> (receiver as AgreementViewModel).confirm()

            12 -> (receiver as AgreementViewModel).reset()

            13 -> (receiver as AgreementViewModel).confirm()

            14 -> (receiver as AgreementViewModel).onReachedEnd()

            15 -> {
                val target = receiver as DocumentViewModel

                // With no pending rule nothing is launched. Otherwise the rule read now is
                // captured by the job, so later state changes do not alter which rule it uses.
                target.uiState.value.pendingRule
                    ?.let { rule ->
                        target.launch { ResolveRuleJob(target, rule) }
                    }
            }

            16 -> {
                val target = receiver as DocumentViewModel

                // Loads the page for the pending rule's version only.
                target.uiState.value.pendingRule
                    ?.let { rule ->
                        target.launch { LoadPageJob(target, rule.version) }
                    }
            }

            17 -> (receiver as DocumentViewModel).retryLoad()

            18 -> (receiver as DocumentViewModel).reset()

            19 -> {
                val target = receiver as DocumentViewModel

                target.uiState.value.pendingRule
                    ?.let { rule ->
                        target.launch { ApplyRuleJob(target, rule) }
                    }
            }

            20 -> {
                // Compare-and-set loop that clears only isLoading; every other field comes from
                // the freshest snapshot.
                while (true) {
                    val current = (receiver as DocumentViewModel).uiState.value

                    if (
                        (receiver as DocumentViewModel).uiState.compareAndSet(
                            expect = current,
                            update = current.copy(isLoading = false)
                        )
                    ) {
                        break
                    }
                }
            }

            21 -> {
                val target = receiver as DocumentViewModel

                target.uiState.value.pendingRule
                    ?.let { rule ->
                        target.launch { ResolveRuleJob(target, rule) }
                    }
            }

            22 -> {
                // Marks loading and drops any earlier error in one atomic update, so no observer
                // sees loading together with a stale message.
                while (true) {
                    val current = (receiver as DocumentViewModel).uiState.value

                    if (
                        (receiver as DocumentViewModel).uiState.compareAndSet(
                            expect = current,
                            update = current.copy(isLoading = true, errorMessage = null)
                        )
                    ) {
                        break
                    }
                }
            }

            23 -> {
                val target = receiver as DocumentViewModel

                target.uiState.value.pendingRule
                    ?.let { rule ->
                        target.launch { LoadPageJob(target, rule.version) }
                    }
            }

            24 -> (receiver as DocumentViewModel).retryLoad()

            25 -> {
                while (true) {
                    // Switches the document state to read-only through the same retry loop.
                    val current = (receiver as DocumentViewModel).uiState.value

                    if (
                        (receiver as DocumentViewModel).uiState.compareAndSet(
                            expect = current,
                            update = current.copy(isReadOnly = true)
                        )
                    ) {
                        break
                    }
                }
            }

            26 -> {
                val target = receiver as CardViewModel

                val card = target.cardState
                    .value
                    .deleteCandidate

                // Any id in cardBusyId blocks deletion, even when it belongs to a different card;
                // with no delete candidate there is nothing to delete.
                if (
                    card == null ||
                    target.cardState.value.cardBusyId != null
                ) {
                    Unit
                } else {
                    target.viewModelScope.launch { target.deleteCardFlow(card) }
                }
            }

            27 -> {
                val target = receiver as CardViewModel

                // While a card operation runs, the delete candidate stays set and cannot be
                // cleared mid-operation.
                if (target.cardState.value.cardBusyId == null) {
                    while (true) {
                        val current = target.cardState.value

                        if (
                            target.cardState.compareAndSet(
                                expect = current,
                                update = current.copy(deleteCandidate = null)
                            )
                        ) {
                            break
                        }
                    }
                }
            }

            // Index 28 reloads. Every index not matched by a branch falls to the final branch,
            // including negatives and values above 29, and toggles blocking on a CardViewModel.
            28 -> (receiver as CardViewModel).reload()

            else -> (receiver as CardViewModel).toggleBlocking()
        }
    }
}
