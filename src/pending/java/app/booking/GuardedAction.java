package app.booking;

public final class GuardedAction implements I6.a_2 {
    public final int caseIndex;
    public final OnboardingViewModel this$0;
    public final I6.a_2 $onHandle;

    public GuardedAction(OnboardingViewModel viewModel, I6.a_2 onHandle, int caseIndex) {
        this.caseIndex = caseIndex;
        this.this$0 = viewModel;
        this.$onHandle = onHandle;
    }

    @Override
    public final Object invoke() {
        // Both cases behave the same. onHandle runs only when onBackPressed returns false; a true
        // result suppresses it.
        switch (this.caseIndex) {
            case 0:
                if (!this.this$0.onBackPressed()) {
                    this.$onHandle.invoke();
                }

                return v6.z_2.a;
            default:
                if (!this.this$0.onBackPressed()) {
                    this.$onHandle.invoke();
                }

                return v6.z_2.a;
        }
    }
}
