/*
 * No-argument callback that gives OnboardingViewModel.onBackPressed the first chance and calls
 * onHandle only when that returns false. Both switch branches are identical, so caseIndex does not
 * change what happens, and the result is always Unit.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuardedAction implements Function0 {
    public final int caseIndex;
    public final OnboardingViewModel this$0;
    public final Function0 $onHandle;

    public GuardedAction(OnboardingViewModel viewModel, Function0 onHandle, int caseIndex) {
        this.caseIndex = caseIndex;
        this.this$0 = viewModel;
        this.$onHandle = onHandle;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // onBackPressed runs on every invoke, so whatever it does happens even when
                // onHandle is then called.
                if (!this.this$0.onBackPressed()) {
                    this.$onHandle.invoke();
                }

                return Unit.INSTANCE;
            default:
                if (!this.this$0.onBackPressed()) {
                    this.$onHandle.invoke();
                }

                return Unit.INSTANCE;
        }
    }
}
