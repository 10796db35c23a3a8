/*
 * Keeps the suspended state of AgreementViewModel2.refreshIfChanged, including a PdnDocument slot
 * that stays set across suspension. Each resume stores the result, sets the sign bit of
 * suspendFlags, and calls refreshIfChanged with null and itself to carry on from that point.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.driver.model.PdnDocument;

public final class StepSubmitContinuation extends ContinuationImpl {
    public AgreementViewModel2 loadedModel;
    /**
     * Holds a document between suspension points, so it remains available after the function
     * resumes.
     */
    public PdnDocument content;
    public Object result;
    public int suspendFlags;
    public final AgreementViewModel2 model;

    public StepSubmitContinuation(AgreementViewModel2 agreementViewModel2, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.model = agreementViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        AgreementViewModel2 agreementViewModel2 = this.model;
        return agreementViewModel2.refreshIfChanged(null, this);
    }
}
