package app.payout.ui;

import C2.N_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one navigation step per $kind: either N_2.m with a fixed route name, or n() on the
 * navigator.
 */
public final class NavigationCallback implements Function0 {

    public final int $kind;

    public final N_2 $navigator;

    public NavigationCallback(N_2 navigator, int kind) {
        this.$kind = kind;
        this.$navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                // Kinds 0 and 5 both open pep-agreement, and kinds 1 and 7 both open pdn-consent.
                // Each pair differs only in number.
                N_2.m(this.$navigator, "pep-agreement", null, 6);
                return Unit.INSTANCE;
            case 1:
                N_2.m(this.$navigator, "pdn-consent", null, 6);
                return Unit.INSTANCE;
            case 2:
                N_2.m(this.$navigator, "rules-update", null, 6);
                return Unit.INSTANCE;
            case 3:
                // Kinds 3, 4, 6, 8, 18 to 20, 22, 25, 27 and any unlisted value all call n()
                // without a route.
                this.$navigator.n();
                return Unit.INSTANCE;
            case 4:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 5:
                N_2.m(this.$navigator, "pep-agreement", null, 6);
                return Unit.INSTANCE;
            case 6:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 7:
                N_2.m(this.$navigator, "pdn-consent", null, 6);
                return Unit.INSTANCE;
            case 8:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 9:
                N_2.m(this.$navigator, "onboarding", null, 6);
                return Unit.INSTANCE;
            case 10:
                N_2.m(this.$navigator, "geo-consent", null, 6);
                return Unit.INSTANCE;
            case 11:
                N_2.m(this.$navigator, "geo-help", null, 6);
                return Unit.INSTANCE;
            case 12:
                N_2.m(this.$navigator, "fines", null, 6);
                return Unit.INSTANCE;
            case 13:
                N_2.m(this.$navigator, "analytics", null, 6);
                return Unit.INSTANCE;
            case 14:
                N_2.m(this.$navigator, "profile", null, 6);
                return Unit.INSTANCE;
            case 15:
                N_2.m(this.$navigator, "verification", null, 6);
                return Unit.INSTANCE;
            case 16:
                N_2.m(this.$navigator, "contracts", null, 6);
                return Unit.INSTANCE;
            case 17:
                N_2.m(this.$navigator, "legal-documents", null, 6);
                return Unit.INSTANCE;
            case 18:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 19:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 20:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 21:
                // ScreenContent2 uses this kind for its login callback.
                N_2.m(this.$navigator, "login", null, 6);
                return Unit.INSTANCE;
            case 22:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 23:
                N_2.m(this.$navigator, "register", null, 6);
                return Unit.INSTANCE;
            case 24:
                N_2.m(this.$navigator, "forgot", null, 6);
                return Unit.INSTANCE;
            case 25:
                this.$navigator.n();
                return Unit.INSTANCE;
            case 26:
                N_2.m(this.$navigator, "verify", null, 6);
                return Unit.INSTANCE;
            case 27:
                this.$navigator.n();
                return Unit.INSTANCE;
            // Also catches values above 27 and negatives.
            default:
                this.$navigator.n();
                return Unit.INSTANCE;
        }
    }
}
