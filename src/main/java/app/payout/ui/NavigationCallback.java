/*
 * Turns a NavController and an int kind into a no-argument callback that performs one navigation
 * step when invoked. NavRouteBuilder and ScreenContent2 build these inside remembered groups and
 * pass them to screens as Function0.
 */
package app.payout.ui;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one navigation step per $kind: either navigate with a fixed route name, or navigateUp() on
 * the navigator.
 */
public final class NavigationCallback implements Function0 {

    /**
     * Kinds 0 and 5 reach the same route, as do kinds 1 and 7. A new route needs a new case, since
     * an unlisted kind navigates up.
     */
    public final int $kind;

    /**
     * The callback always acts on this controller and not on any later one, which is why callers
     * rebuild it when changedInstance reports a new navigator.
     */
    public final NavController $navigator;

    public NavigationCallback(NavController navigator, int kind) {
        this.$kind = kind;
        this.$navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Each branch returns Unit.INSTANCE to satisfy the Kotlin Function0 contract for a
        // Unit-returning callback.
        switch (this.$kind) {
            case 0:
                // The route string must match a destination registered in the navigation graph;
                // NavController.navigate throws IllegalArgumentException otherwise.
                this.$navigator.navigate("pep-agreement");
                return Unit.INSTANCE;
            case 1:
                this.$navigator.navigate("pdn-consent");
                return Unit.INSTANCE;
            case 2:
                // Kinds 0 to 2 are the agreement links that NavRouteBuilder kind 3 passes to
                // AgreementsScreen.
                this.$navigator.navigate("rules-update");
                return Unit.INSTANCE;
            case 3:
                // Kinds 3, 4, 6, 8, 18 to 20, 22, 25, 27 and any unlisted value all call navigateUp()
                // without a route.
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 4:
                // The boolean result of navigateUp() is dropped, so the caller cannot tell whether
                // anything was popped.
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 5:
                this.$navigator.navigate("pep-agreement");
                return Unit.INSTANCE;
            case 6:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 7:
                this.$navigator.navigate("pdn-consent");
                return Unit.INSTANCE;
            case 8:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 9:
                // Kind 9 is built by NavRouteBuilder's default branch.
                this.$navigator.navigate("onboarding");
                return Unit.INSTANCE;
            case 10:
                this.$navigator.navigate("geo-consent");
                return Unit.INSTANCE;
            case 11:
                this.$navigator.navigate("geo-help");
                return Unit.INSTANCE;
            case 12:
                this.$navigator.navigate("fines");
                return Unit.INSTANCE;
            case 13:
                this.$navigator.navigate("analytics");
                return Unit.INSTANCE;
            case 14:
                this.$navigator.navigate("profile");
                return Unit.INSTANCE;
            case 15:
                this.$navigator.navigate("verification");
                return Unit.INSTANCE;
            case 16:
                this.$navigator.navigate("contracts");
                return Unit.INSTANCE;
            case 17:
                this.$navigator.navigate("legal-documents");
                return Unit.INSTANCE;
            case 18:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 19:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 20:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 21:
                // Kind 21 is the login link that ScreenContent2 hands to PhoneLoginScreen.
                this.$navigator.navigate("login");
                return Unit.INSTANCE;
            case 22:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 23:
                this.$navigator.navigate("register");
                return Unit.INSTANCE;
            case 24:
                this.$navigator.navigate("forgot");
                return Unit.INSTANCE;
            case 25:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            case 26:
                this.$navigator.navigate("verify");
                return Unit.INSTANCE;
            case 27:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
            // Any kind above 27 or below 0 also lands here.
            default:
                this.$navigator.navigateUp();
                return Unit.INSTANCE;
        }
    }
}
