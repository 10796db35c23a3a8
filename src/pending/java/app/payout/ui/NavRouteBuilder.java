package app.payout.ui;

import C2.N_2;
import I6.g_2;
import app.cards.CardScreens;
import app.ui.ComposeScreens;
import app.consent2.NavigationTarget;
import app.refs.BoundMethodReference;
import app.decoder.ActionScreens;
import app.decoder.PrimitiveDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KFunction;
import z0.O_2;
import z0.l_2;
import z0.o_2;

/**
 * Builds one navigation destination per $kind: 0 main screen, 1 binding dialog, 2 top-up, 3
 * agreements, and any other value onboarding. Callbacks are passed to each screen from stored
 * slots, so the screen receives the same instances across passes while the navigator object is
 * unchanged.
 */
public final class NavRouteBuilder implements g_2 {

    public final int $kind;

    public final OnboardingViewModel viewModel;
    public final N_2 navigator;

    /**
     * This constructor always sets kind 1, the binding-dialog branch.
     */
    public NavRouteBuilder(N_2 navigator, OnboardingViewModel viewModel) {
        this.$kind = 1;
        this.navigator = navigator;
        this.viewModel = viewModel;
    }

    /**
     * kind picks the branch; any value outside 0 to 3 falls to the onboarding default.
     */
    public NavRouteBuilder(OnboardingViewModel viewModel, N_2 navigator, int kind) {
        this.$kind = kind;
        this.viewModel = viewModel;
        this.navigator = navigator;
    }

    // Every callback is remembered in its own replace group and recreated when its key object changes.
    @Override
    public final Object e(Object scope, Object entry, Object composer, Object changed) {
        o_2 $composer;
        switch (this.$kind) {
            case 0: {
                $composer = (o_2) composer;
                // Each R call is closed by q(false) before the next R or the screen call. Keep the
                // pairs matched and the keys distinct when adding or removing a callback.
                $composer.R(-1372772242);
                N_2 navigator = this.navigator;
                boolean invalid = $composer.i(navigator);
                Object remembered = $composer.H();
                O_2 empty = l_2.a;
                // A new NavAction is built only when i(navigator) reports true or H() returned the
                // l_2.a sentinel. Otherwise the stored instance is reused.
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 7);
                    $composer.b0(remembered);
                }

                Function0 firstNavAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372769826);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 8);
                    $composer.b0(remembered);
                }

                Function0 secondNavAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372767212);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 9);
                    $composer.b0(remembered);
                }

                Function0 thirdNavAction = (Function0) remembered;
                $composer.q(false);
                PrimitiveDecoder.MainScreen(this.viewModel, firstNavAction, secondNavAction, thirdNavAction, $composer, 0);
                return Unit.INSTANCE;
            }

            case 1: {
                $composer = (o_2) composer;
                // Fixed target, not taken from the entry or the navigator.
                NavigationTarget currentDestination = NavigationTarget.ROUTE;
                $composer.R(-1372708626);
                N_2 navigator = this.navigator;
                boolean invalid = $composer.i(navigator);
                Object remembered = $composer.H();
                O_2 empty = l_2.a;
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 22);
                    $composer.b0(remembered);
                }

                Function0 firstNavAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372706354);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 23);
                    $composer.b0(remembered);
                }

                Function0 secondNavAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372704135);
                OnboardingViewModel viewModel = this.viewModel;
                // This slot is keyed on the view model, not the navigator. A different view model
                // replaces the logout reference even if the navigator stays the same.
                invalid = $composer.i(viewModel);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new BoundMethodReference(0, viewModel, OnboardingViewModel.class, "logout", "logout()V", 0, 10);
                    $composer.b0(remembered);
                }

                KFunction logout = (KFunction) remembered;
                $composer.q(false);
                // The fourth argument is null, so no callback is given in that position.
                CardScreens.showBindingDialog(currentDestination, firstNavAction, secondNavAction, null, (Function0) logout, $composer, 6, 8);
                return Unit.INSTANCE;
            }

            case 2: {
                $composer = (o_2) composer;
                $composer.R(-1372908504);
                N_2 navigator = this.navigator;
                boolean invalid = $composer.i(navigator);
                Object remembered = $composer.H();
                O_2 empty = l_2.a;
                if (invalid || remembered == empty) {
                    // The only Function1 in this branch. It comes before the four Function0
                    // callbacks in the TopUpScreen argument list, so keep that order.
                    remembered = new NavRoutes(navigator, 1);
                    $composer.b0(remembered);
                }

                Function1 navRoutes = (Function1) remembered;
                $composer.q(false);
                $composer.R(-1372905382);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 2);
                    $composer.b0(remembered);
                }

                Function0 firstNavAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372902661);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 3);
                    $composer.b0(remembered);
                }

                Function0 secondNavAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372899908);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 4);
                    $composer.b0(remembered);
                }

                Function0 thirdNavAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372897223);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 5);
                    $composer.b0(remembered);
                }

                Function0 fourthNavAction = (Function0) remembered;
                $composer.q(false);
                ComposeScreens.TopUpScreen(this.viewModel, navRoutes, firstNavAction, secondNavAction, thirdNavAction, fourthNavAction, $composer, 0);
                return Unit.INSTANCE;
            }

            case 3: {
                $composer = (o_2) composer;
                $composer.R(-1372680978);
                N_2 navigator = this.navigator;
                boolean invalid = $composer.i(navigator);
                Object remembered = $composer.H();
                O_2 empty = l_2.a;
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 29);
                    $composer.b0(remembered);
                }

                Function0 navAction = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372678562);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    // NavigationCallback kinds 0, 1 and 2 open pep-agreement, pdn-consent and
                    // rules-update, in the same order as the AgreementType constants.
                    remembered = new NavigationCallback(navigator, 0);
                    $composer.b0(remembered);
                }

                Function0 onOpenPepAgreement = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372675716);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavigationCallback(navigator, 1);
                    $composer.b0(remembered);
                }

                Function0 onOpenPdnConsent = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372672899);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavigationCallback(navigator, 2);
                    $composer.b0(remembered);
                }

                Function0 onOpenRulesUpdate = (Function0) remembered;
                $composer.q(false);
                ActionScreens.AgreementsScreen(this.viewModel, navAction, onOpenPepAgreement, onOpenPdnConsent, onOpenRulesUpdate, $composer, 0);
                return Unit.INSTANCE;
            }

            // Also handles kind 4 and any value other than 0 to 3.
            default: {
                $composer = (o_2) composer;
                $composer.R(-1372868453);
                N_2 navigator = this.navigator;
                boolean invalid = $composer.i(navigator);
                Object remembered = $composer.H();
                O_2 empty = l_2.a;
                if (invalid || remembered == empty) {
                    // NavigationCallback kinds 9, 10 and 11 open onboarding, geo-consent and
                    // geo-help.
                    remembered = new NavigationCallback(navigator, 9);
                    $composer.b0(remembered);
                }

                Function0 onOpenOnboarding = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372865719);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavRoutes(navigator, 4);
                    $composer.b0(remembered);
                }

                Function1 navRoutes = (Function1) remembered;
                $composer.q(false);
                $composer.R(-1372862532);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavigationCallback(navigator, 10);
                    $composer.b0(remembered);
                }

                Function0 onOpenGeoConsent = (Function0) remembered;
                $composer.q(false);
                $composer.R(-1372859847);
                invalid = $composer.i(navigator);
                remembered = $composer.H();
                if (invalid || remembered == empty) {
                    remembered = new NavigationCallback(navigator, 11);
                    $composer.b0(remembered);
                }

                Function0 onOpenGeoHelp = (Function0) remembered;
                $composer.q(false);
                ComposeScreens.OnboardingScreen(this.viewModel, onOpenOnboarding, navRoutes, onOpenGeoConsent, onOpenGeoHelp, $composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
