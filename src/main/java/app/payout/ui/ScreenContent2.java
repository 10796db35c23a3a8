/*
 * Builds the composable content for two navigation destinations from a shared viewModel, navigator
 * and MutableState. Callbacks are remembered in replace groups, as in NavRouteBuilder. The state
 * is read during composition, so a write to it redraws this content, for example through the
 * StateSetter handed to the card-link screen.
 */
package app.payout.ui;

import androidx.navigation.NavHostController;
import androidx.navigation.NavBackStackEntry;
import kotlin.jvm.functions.Function4;
import app.auth.AuthScreenKt;
import app.cardlink.MathUtil;
import app.agreement.CardConsentLink;
import app.decoder.ActionScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import java.util.List;

/**
 * Destination content per $kind: kind 0 shows the card-link screen, and any other kind shows the
 * phone login screen. The same state field is read as Boolean in kind 0 and as AppState otherwise.
 * The MutableState passed in must match the kind, or the cast throws.
 */
public final class ScreenContent2 implements Function4 {

    public final int $kind;

    public final OnboardingViewModel viewModel;
    public final NavHostController navigator;
    public final MutableState state;

    public ScreenContent2(OnboardingViewModel viewModel, NavHostController navigator, MutableState state, int kind) {
        this.$kind = kind;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object entryArg, Object composer, Object changed) {
        // The Empty sentinel is read once and compared by identity in every group.
        // rememberedValue() returns it when a slot has never been filled.
        Object empty = Composer.Companion.getEmpty();
        NavHostController navigator = this.navigator;
        MutableState state = this.state;
        Composer $composer;
        switch (this.$kind) {
            case 0: {
                // The back stack entry is cast only in kind 0, where rememberCardConsentLink needs
                // it.
                NavBackStackEntry entry = (NavBackStackEntry) entryArg;
                $composer = (Composer) composer;
                $composer.startReplaceGroup(-1372889577);
                // A new navigator instance rebuilds the callback; an unchanged one reuses the
                // stored object.
                boolean invalid = $composer.changedInstance(navigator);
                Object remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavAction(navigator, 28);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onTopUp = (Function0) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372886965);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavRoutes(navigator, 2);
                    $composer.updateRememberedValue(remembered);
                }

                Function1 onBack = (Function1) remembered;
                $composer.endReplaceGroup();
                $composer.startReplaceGroup(-1372883802);
                invalid = $composer.changedInstance(navigator);
                remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    remembered = new NavRoutes(navigator, 3);
                    $composer.updateRememberedValue(remembered);
                }

                Function1 onDone = (Function1) remembered;
                $composer.endReplaceGroup();
                // This call sits outside any replace group, so it runs on every composition of
                // this branch with the current navigator and entry.
                CardConsentLink consentLink = ActionScreens.INSTANCE.rememberCardConsentLink(navigator, entry, $composer, 0);
                // reading the field makes sure PermissionsScreen is initialized
                List tabs = PermissionsScreen.tabs;
                // Reading state.getValue() during composition subscribes this content to the
                // state, so a write such as clearCardBound's FALSE recomposes it. A null value
                // would throw on booleanValue().
                boolean cardBound = ((Boolean) state.getValue()).booleanValue();
                $composer.startReplaceGroup(-1372875320);
                remembered = $composer.rememberedValue();
                // the setter only depends on the state, so it is created once
                if (remembered == empty) {
                    // StateSetter kind 0 writes Boolean.FALSE to the same state, so the screen
                    // clears cardBound by invoking it.
                    remembered = new StateSetter(state, 0);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 clearCardBound = (Function0) remembered;
                $composer.endReplaceGroup();
                // Callbacks go in as onTopUp, onBack and onDone, then the consent link, cardBound
                // and the setter. This order has to line up with the callee's parameters.
                MathUtil.CardLinkScreen(this.viewModel, onTopUp, onBack, onDone, consentLink, cardBound, clearCardBound, $composer, 1572864);
                return Unit.INSTANCE;
            }

            default: {
                $composer = (Composer) composer;
                // In this branch the state holds an AppState. Its authNotice is read on each
                // composition and passed through unchanged, null included.
                String authNotice = ((AppState) state.getValue()).getAuthNotice();
                $composer.startReplaceGroup(1615988194);
                boolean invalid = $composer.changedInstance(navigator);
                Object remembered = $composer.rememberedValue();
                if (invalid || remembered == empty) {
                    // NavigationCallback kind 21 navigates to the login route.
                    remembered = new NavigationCallback(navigator, 21);
                    $composer.updateRememberedValue(remembered);
                }

                Function0 onOpenLogin = (Function0) remembered;
                $composer.endReplaceGroup();
                AuthScreenKt.PhoneLoginScreen(this.viewModel, onOpenLogin, authNotice, false, null, $composer, 0, 16);
                return Unit.INSTANCE;
            }
        }
    }
}
