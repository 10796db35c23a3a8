package app.booking;

/**
 * Keeps downloadDocumentPdf's progress across suspension. label tells it where to resume.
 */
public final class StateContinuation extends B6.c_2 {
    public Object result;
    public int label;
    public final OnboardingViewModel this$0;

    public StateContinuation(OnboardingViewModel onboardingViewModel, z6.c_2 completion) {
        super(completion);
        this.this$0 = onboardingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.downloadDocumentPdf(this);
    }
}
