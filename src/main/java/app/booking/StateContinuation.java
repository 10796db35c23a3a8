package app.booking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps loadDocumentPdf's (downloadDocumentPdf) progress across suspension. label tells it where to resume.
 */
public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OnboardingViewModel this$0;

    public StateContinuation(OnboardingViewModel onboardingViewModel, Continuation completion) {
        super(completion);
        this.this$0 = onboardingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadDocumentPdf(this);
    }
}
