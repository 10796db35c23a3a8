/*
 * Restarts one of two wrappers around the captured content: kind 0 calls AppHelpers.AppTheme and
 * any other kind calls OnboardingScreens.ContentFrame. The second argument is not read.
 */
package app.consent2;

import app.screens2.OnboardingScreens;
import app.support.AppHelpers;

public final class ComposeInvoker
implements I6.e {
    public final int kind;
    public final H0.b_2 content;
    public final int flags;

    /**
     * The second argument is the saved flags and the third selects the wrapper.
     */
    public ComposeInvoker(H0.b_2 composableLambda, int n, int n2) {
        this.kind = n2;
        this.content = composableLambda;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        z0.o_2 composer = (z0.o_2)object;
        switch (this.kind) {
            case 0: {
                // Sets the lowest bit of the saved flags before passing them through z0.d_2.Z.
                int n = z0.d_2.Z(this.flags | 1);
                AppHelpers.AppTheme(this.content, composer, n);
                return v6.z_2.a;
            }
            default: {
                int n = z0.d_2.Z(this.flags | 1);
                OnboardingScreens.ContentFrame(this.content, composer, n);
                return v6.z_2.a;
            }
        }
    }
}
