/*
 * Re-invokes a screen composable with the stored viewModel and flags. Kind 0 calls
 * PermissionsScreen.PermissionsContent, and every other kind calls
 * AppBundleCompatHelper.CardAppScreen the same way.
 */
package app.payout.ui;

import app.compat.AppBundleCompatHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class SheetAction implements Function2 {

    public final int $kind;

    public final OnboardingViewModel viewModel;

    /**
     * The stored change flags of the screen call. They are replayed on each invocation instead of
     * the changed argument passed in.
     */
    public final int $$default;

    public SheetAction(OnboardingViewModel viewModel, int $$default, int kind) {
        this.$kind = kind;
        this.viewModel = viewModel;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $This$ComposableLambda = (Composer) composer;
        switch (this.$kind) {
        case 0:
            // ORing in 1 sets the lowest change bit, which Compose treats as a forced
            // recomposition, so the re-invoked function does not skip. updateChangedFlags then
            // adjusts the flags for the restart.
            PermissionsScreen.PermissionsContent(this.viewModel, $This$ComposableLambda, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
            return Unit.INSTANCE;
        case 1:
            // Kinds 1 through 5 and the default are identical, so any kind other than 0 shows
            // CardAppScreen.
            AppBundleCompatHelper.CardAppScreen(this.viewModel, $This$ComposableLambda, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
            return Unit.INSTANCE;
        case 2:
            AppBundleCompatHelper.CardAppScreen(this.viewModel, $This$ComposableLambda, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
            return Unit.INSTANCE;
        case 3:
            AppBundleCompatHelper.CardAppScreen(this.viewModel, $This$ComposableLambda, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
            return Unit.INSTANCE;
        case 4:
            AppBundleCompatHelper.CardAppScreen(this.viewModel, $This$ComposableLambda, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
            return Unit.INSTANCE;
        case 5:
            AppBundleCompatHelper.CardAppScreen(this.viewModel, $This$ComposableLambda, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
            return Unit.INSTANCE;
        default:
            AppBundleCompatHelper.CardAppScreen(this.viewModel, $This$ComposableLambda, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
            return Unit.INSTANCE;
        }
    }
}
