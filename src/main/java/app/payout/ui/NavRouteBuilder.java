/*
 * Supplies the content lambda for five navigation destinations, chosen by $kind: main screen,
 * binding dialog, shift screen, agreements screen, and by default the car tab. Each invocation
 * casts the composer and builds or reuses the screen's callbacks through the composer's remembered
 * slots. Most callbacks are keyed on the navigator; the logout reference is keyed on the
 * viewModel. It then calls the screen composable with them. Callbacks are NavAction, NavRoutes or
 * NavigationCallback objects built with an int, so the number passed at each site decides what the
 * callback does.
 */
package app.payout.ui;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;
import app.account.CarTabKt;
import app.cards.CardScreens;
import app.decoder.ActionScreens;
import app.decoder.PrimitiveDecoder;
import app.consent2.NavigationTarget;
import app.refs.BoundMethodReference;
import app.shift.ShiftScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KFunction;
import kotlin.jvm.functions.Function4;

public final class NavRouteBuilder implements Function4 {

    /**
     * 0 is the main screen, 1 the binding dialog, 2 the shift screen and 3 the agreements screen.
     * Every other value shows the car tab.
     */
    public final int $kind;

    /**
     * Passed straight to each screen. In kind 1 it is also the receiver of the logout reference.
     */
    public final OnboardingViewModel viewModel;
    /**
     * Every remembered callback captures this navigator, so a new instance makes changedInstance
     * report true and the callbacks are rebuilt.
     */
    public final NavController navigator;

    /**
     * This two-argument form fixes kind 1, the binding dialog. Its parameter order is navigator
     * first, unlike the three-argument form.
     */
    public NavRouteBuilder(NavController navigator, OnboardingViewModel viewModel) {
        this.$kind = 1;
        this.navigator = navigator;
        this.viewModel = viewModel;
    }

    /**
     * Explicit-kind form with viewModel first. The caller must pass a kind from the table on
     * $kind.
     */
    public NavRouteBuilder(OnboardingViewModel viewModel, NavController navigator, int kind) {
        this.$kind = kind;
        this.viewModel = viewModel;
        this.navigator = navigator;
    }

    // Every callback is remembered in its own replace group and recreated when its key object changes.
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        Composer $composer;
        switch (this.$kind) {
            case 0: {
                // The composer arrives untyped through Function4 and is cast in each branch.
                $composer = (Composer) composer;
                // Each startReplaceGroup is closed by endReplaceGroup before the next one or the screen call. Keep the
                // pairs matched and the keys distinct when adding or removing a callback.
                $composer.startReplaceGroup(-1372772242);
                NavController navigator = this.navigator;
                // changedInstance compares the navigator by reference with the value stored at
                // this slot in the last composition, then stores the current one. These calls must
                // therefore run in the same order every time.
                boolean invalid = $composer.changedInstance(navigator);
                Object remembered = $composer.rememberedValue();
                // Read once per branch and reused. rememberedValue() returns this sentinel for a
                // slot that was never filled, as on the first composition.
                Object empty = Composer.Companion.getEmpty();
                // A new NavAction is built only when changedInstance(navigator) reports true or
                // rememberedValue() returned the Empty sentinel. Otherwise the stored instance is reused.
                if (invalid || remembered == empty) {
                    // NavAction kind 7 captures the navigator. Its behaviour comes from that int,
                    // so changing the number changes what the callback does.
                    remembered = new NavAction(navigator, 7);
                    // Writes the new object into the same slot, so the next composition finds it
                    // and skips construction unless the navigator changes.
                    $composer.updateRememberedValue(remembered);
                }

                Function0 firstNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372769826);
                // Re-checked per group. Each changedInstance call reads and writes its own slot,
                // so one navigator change invalidates all three groups.
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 8);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 secondNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372767212);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 9);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 thirdNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                // The three actions reach MainScreen in the order 7, 8, 9. Reordering the
                // arguments swaps which action each parameter of the screen triggers.
                PrimitiveDecoder.INSTANCE.MainScreen(this.viewModel, firstNavAction, secondNavAction, thirdNavAction, $composer, 0);
                return Unit.INSTANCE;
            }

            case 1: {
                $composer = (Composer) composer;
                // The dialog always gets NavigationTarget.ROUTE here, whatever back stack entry is
                // passed in.
                NavigationTarget currentDestination = NavigationTarget.ROUTE;
                $composer.startReplaceGroup(-1372708626);
                NavController navigator = this.navigator;
                boolean invalid = $composer.changedInstance(navigator);
                Object remembered = $composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (invalid || remembered == empty) {
                    // Actions 22 and 23 are keyed on the navigator like the other NavActions.
                    remembered = new NavAction(navigator, 22);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 firstNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372706354);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 23);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 secondNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372704135);
                OnboardingViewModel viewModel = this.viewModel;
                // This group is keyed on the viewModel, not the navigator. A new viewModel
                // instance rebuilds the logout reference; a new navigator alone does not.
                invalid = $composer.changedInstance(viewModel);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    // A bound reference to viewModel.logout(). The descriptor logout()V means no
                    // parameters and a void result.
                    remembered = new BoundMethodReference(0, viewModel, OnboardingViewModel.class, "logout", "logout()V", 0, 10);
                    $composer.updateRememberedValue(remembered);
                }

                // The same object is cast to KFunction here and to Function0 at the call. The
                // reference type has to implement both, or a ClassCastException follows.
                KFunction logout = (KFunction) remembered;
                $composer.endReplaceGroup();
                // Arguments run: destination, actions 22 and 23, null in the fourth position, then
                // logout as the last callback.
                CardScreens.INSTANCE.showBindingDialog(currentDestination, firstNavAction, secondNavAction, null, (Function0) logout, $composer, 6, 8);
                return Unit.INSTANCE;
            }

            case 2: {
                $composer = (Composer) composer;
                $composer.startReplaceGroup(-1372908504);
                NavController navigator = this.navigator;
                boolean invalid = $composer.changedInstance(navigator);
                Object remembered = $composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (invalid || remembered == empty) {
                    // NavRoutes is read as a Function1, so unlike the NavAction callbacks it takes
                    // one argument from the screen.
                    remembered = new NavRoutes(navigator, 1);
                    $composer.updateRememberedValue(remembered);
                }

                Function1 navRoutes = (Function1) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372905382);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 2);
                    $composer.updateRememberedValue(remembered);
                }

                // Kinds 2 to 5 here are NavAction kinds, a numbering separate from
                // NavigationCallback's.
                Function0 firstNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372902661);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 3);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 secondNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372899908);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 4);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 thirdNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372897223);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 5);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 fourthNavAction = (Function0) remembered;
                $composer.endReplaceGroup();
                // ShiftScreen receives the one-argument callback first, then NavAction kinds 2, 3,
                // 4 and 5 in that order.
                ShiftScreenKt.ShiftScreen(this.viewModel, navRoutes, firstNavAction, secondNavAction, thirdNavAction, fourthNavAction, $composer, 0);
                return Unit.INSTANCE;
            }

            case 3: {
                $composer = (Composer) composer;
                $composer.startReplaceGroup(-1372680978);
                NavController navigator = this.navigator;
                boolean invalid = $composer.changedInstance(navigator);
                Object remembered = $composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (invalid || remembered == empty) {
                    // NavAction kind 29 is this screen's only NavAction. The other three callbacks
                    // are NavigationCallback kinds 0 to 2.
                    remembered = new NavAction(navigator, 29);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 navAction = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372678562);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    // NavigationCallback kind 0 navigates to the pep-agreement route.
                    remembered = new NavigationCallback(navigator, 0);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onOpenPepAgreement = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372675716);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    // Kind 1 navigates to pdn-consent.
                    remembered = new NavigationCallback(navigator, 1);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onOpenPdnConsent = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372672899);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    // Kind 2 navigates to rules-update.
                    remembered = new NavigationCallback(navigator, 2);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onOpenRulesUpdate = (Function0) remembered;
                $composer.endReplaceGroup();
                // The agreement links go to AgreementsScreen after NavAction 29, in the order
                // pep-agreement, pdn-consent, rules-update.
                ActionScreens.INSTANCE.AgreementsScreen(this.viewModel, navAction, onOpenPepAgreement, onOpenPdnConsent, onOpenRulesUpdate, $composer, 0);
                return Unit.INSTANCE;
            }

            // Catches every kind other than 0 to 3, negative values included, and shows the car
            // tab.
            default: {
                $composer = (Composer) composer;
                $composer.startReplaceGroup(-1372868453);
                NavController navigator = this.navigator;
                boolean invalid = $composer.changedInstance(navigator);
                Object remembered = $composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (invalid || remembered == empty) {
                    remembered = new NavigationCallback(navigator, 9);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onOpenOnboarding = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372865719);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavRoutes(navigator, 4);
                    $composer.updateRememberedValue(remembered);
                }

                Function1 navRoutes = (Function1) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372862532);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavigationCallback(navigator, 10);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onOpenGeoConsent = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372859847);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavigationCallback(navigator, 11);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onOpenGeoHelp = (Function0) remembered;
                $composer.endReplaceGroup();
                // The car tab's screen takes no callbacks yet (its lowered list with these links waits in pending).
                CarTabKt.CarTab($composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
