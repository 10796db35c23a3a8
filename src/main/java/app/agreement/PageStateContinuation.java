/*
 * Suspension state for AgreementViewModel.reloadIfNeeded, with slots for the resume result and
 * step label, plus fields for a view model and a document.
 */
package app.agreement;

import app.driver.model.CardConsentDocument;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageStateContinuation extends ContinuationImpl {
    public final AgreementViewModel owner;
    public Object result;
    public int label;
    public AgreementViewModel pendingOwner;
    public CardConsentDocument pageState;

    public PageStateContinuation(AgreementViewModel agreementViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging label's sign bit makes reloadIfNeeded treat the call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.owner.reloadIfNeeded(null, this);
    }
}
