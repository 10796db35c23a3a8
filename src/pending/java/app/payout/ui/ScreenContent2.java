package app.payout.ui;

import C2.N_2;
import C2.k_2;
import I6.g_2;
import app.auth.AuthScreenKt;
import app.cardlink.MathUtil;
import app.agreement.CardConsentLink;
import app.decoder.ActionScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import z0.O_2;
import z0.U_2;
import z0.l_2;
import z0.o_2;

import java.util.List;

/**
 * Destination content per $kind: kind 0 shows the card-link screen, and any other kind shows the
 * phone login screen. The same state field is read as Boolean in kind 0 and as AppState otherwise.
 * The U_2 passed in must match the kind, or the cast throws.
 */
public final class ScreenContent2 implements g_2 {

    public final int $kind;

    public final OnboardingViewModel viewModel;
    public final N_2 navigator;
    public final U_2 state;

    public ScreenContent2(OnboardingViewModel viewModel, N_2 navigator, U_2 state, int kind) {
        this.$kind = kind;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.state = state;
    }

    @Override
    public final Object e(Object scope, Object entryArg, Object composer, Object changed) {
        O_2 empty = l_2.a;
        N_2 navigator = this.navigator;
        U_2 state = this.state;
        o_2 $composer;
        switch (this.$kind) {
            case 0: {
                // entryArg is cast only in kind 0; the default branch ignores it.
                k_2 entry = (k_2) entryArg;
                $composer = (o_2) composer;
                $composer.R(-1372889577);
                boolean invalid = $composer.i(navigator);
                Object remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 28);
                    $composer.b0(remembered);
                }

                Function0 onTopUp = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372886965);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavRoutes(navigator, 2);
                    $composer.b0(remembered);
                }

                Function1 onBack = (Function1) remembered;
                $composer.q(false);
                $composer.R(-1372883802);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavRoutes(navigator, 3);
                    $composer.b0(remembered);
                }

                Function1 onDone = (Function1) remembered;
                $composer.q(false);
                // The consent link is obtained from this navigator and entry on every pass.
                CardConsentLink consentLink = ActionScreens.rememberCardConsentLink(navigator, entry, $composer);
                // reading the field makes sure PermissionsScreen is initialized
                List tabs = PermissionsScreen.tabs;
                // Unboxing throws if state holds null or a non-Boolean value.
                boolean cardBound = ((Boolean) state.getValue()).booleanValue();
                $composer.R(-1372875320);
                remembered = $composer.H();
                // the setter only depends on the state, so it is created once
                if (remembered == empty) {
                    // StateSetter kind 0 writes FALSE into this same state.
                    remembered = new StateSetter(state, 0);
                    $composer.b0(remembered);
                }

                Function0 clearCardBound = (Function0) remembered;
                $composer.q(false);
                // cardBound and clearCardBound refer to the same state, so calling clearCardBound
                // makes cardBound false on a later pass.
                MathUtil.CardLinkScreen(this.viewModel, onTopUp, onBack, onDone, consentLink, cardBound, clearCardBound, $composer, 1572864);
                return Unit.INSTANCE;
            }

            default: {
                $composer = (o_2) composer;
                // Read on every pass and passed to the login screen unchanged.
                String authNotice = ((AppState) state.getValue()).authNotice;
                $composer.R(1615988194);
                boolean invalid = $composer.i(navigator);
                Object remembered = $composer.H();
                if (invalid || remembered == empty) {
                    // NavigationCallback kind 21 navigates to the login route.
                    remembered = new NavigationCallback(navigator, 21);
                    $composer.b0(remembered);
                }

                Function0 onOpenLogin = (Function0) remembered;
                $composer.q(false);
                AuthScreenKt.PhoneLoginScreen(this.viewModel, onOpenLogin, authNotice, false, null, $composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
