package app.consent2;

public final class RetryContinuation extends B6.c_2 {
    public AgreementViewModel viewModel;
    public Object result;
    public int labelFlags;
    public final AgreementViewModel viewModel2;

    public RetryContinuation(AgreementViewModel agreementViewModel, B6.c_2 continuationBase) {
        super(continuationBase);
        this.viewModel2 = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        // Resumes handleError with null and false. The sign bit in labelFlags marks the call as a
        // resume.
        return AgreementViewModel.handleError(this.viewModel2, null, false, this);
    }
}
