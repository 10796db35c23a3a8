/*
 * Packs the arguments of one of nine composable calls into a single Function2 so the call can be
 * replayed later with a composer and change flags. The kind field picks the target. The arg0,
 * arg1, arg2 and flag fields hold its arguments, which invoke casts back to the target's parameter
 * types. The constructors fill the same six fields from parameters in different orders, matching
 * the argument order of the calls they serve. Each branch makes exactly one call and returns Unit,
 * and nothing is kept between invocations.
 */
package app.agreement;

import app.api.DownloadedFile;
import app.booking.BookingState;
import app.booking.FeedActions;
import app.cards.CardScreens;
import app.driver.model.BoundCard;
import app.driver.model.CashOrdersState;
import app.driver.model.HandoverPhoto;
import app.driver.model.PayoutRequisite;
import app.intervals.ParkingUi;
import app.shift.BonusUiKt;
import app.shift.PromoComposablesKt;
import app.shift.StreakModel;
import app.shift.StreakViewKt;
import helpers.UiHelpers;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import prompts.RunCardConsentPromptKt;
import widgets.CardListViews;

public final class ActionLauncher implements Function2 {

    /**
     * Selects the branch in invoke: 0 through 7 name specific calls, and any other value falls
     * through to the streak section in the default branch.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final boolean flag;
    public final Object arg2;
    /**
     * Change flags captured from the original call; every branch sets their lowest bit before
     * passing them on.
     */
    public final int changed;

    /**
     * Fixed to kind 3, the parking error block, with parameter types that match the casts made in
     * that branch.
     */
    public ActionLauncher(BookingState arg0, String arg1, boolean flag, FeedActions arg2, int changed) {
        this.kind = 3;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.flag = flag;
        this.arg2 = arg2;
        this.changed = changed;
    }

    /**
     * The caller picks the kind, and the arguments come in the order most branches read them:
     * arg0, flag, arg1, arg2. A kind that does not fit the stored argument types fails only later,
     * as a ClassCastException inside invoke.
     */
    public ActionLauncher(Object arg0, boolean flag, Object arg1, Object arg2, int changed, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
    }

    /**
     * Takes arg2 before flag and arg1, the order used by branch 2, where arg2 is the downloaded
     * file and arg1 the callback.
     */
    public ActionLauncher(Object arg0, Object arg2, boolean flag, Function0 arg1, int changed, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.flag = flag;
        this.arg1 = arg1;
        this.changed = changed;
    }

    /**
     * Fixed to kind 6; arg0 and arg2 are the two composable lambdas that branch passes to
     * expandableSection.
     */
    public ActionLauncher(boolean flag, Function0 arg1, ComposableLambda arg0, ComposableLambda arg2, int changed) {
        this.kind = 6;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // updateChangedFlags is applied to the stored flags with bit 1 forced on, the same
                // step every branch takes before calling its target.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RunCardConsentPromptKt.RunCardConsentPrompt((CardConsentLink) this.arg0, this.flag, (Function0) this.arg1, (Function0) this.arg2, composer, flags);
                break;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CardListViews.ListCard((BoundCard) this.arg0, this.flag, (Function0) this.arg1, (Function0) this.arg2, composer, flags);
                break;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CardScreens.ErrorCard((HandoverPhoto) this.arg0, (DownloadedFile) this.arg2, this.flag, (Function0) this.arg1, composer, flags);
                break;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Branch 3 reads arg1 as a String, which is why the kind-3 constructor types that
                // parameter as String.
                ParkingUi.ErrorBlock((BookingState) this.arg0, (String) this.arg1, this.flag, (FeedActions) this.arg2, composer, flags);
                break;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CardScreens.ViewCard((PayoutRequisite) this.arg0, this.flag, (Function0) this.arg1, (Function0) this.arg2, composer, flags);
                break;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 action = (Function0) this.arg1;
                Modifier modifier = (Modifier) this.arg2;
                UiHelpers.statusLabel((String) this.arg0, this.flag, action, modifier, composer, flags);
                break;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposableLambda lambda = (ComposableLambda) this.arg0;
                ComposableLambda lambda2 = (ComposableLambda) this.arg2;
                // The stored lambdas are cast to Function3 to fit expandableSection's parameter
                // types.
                BonusUiKt.expandableSection(this.flag, (Function0) this.arg1, (kotlin.jvm.functions.Function3) lambda, (kotlin.jvm.functions.Function3) lambda2, composer, flags);
                break;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String s = (String) this.arg1;
                Function1 callback = (Function1) this.arg2;
                // Kind 7 is the only branch whose callback is a Function1 rather than a Function0.
                PromoComposablesKt.CashbackToggle((CashOrdersState) this.arg0, this.flag, s, callback, composer, flags);
                break;
            }
            // Reached by kind 8 or any value outside 0 through 7; arg2 must hold a List or the
            // cast below throws.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                StreakModel streakModel = (StreakModel) this.arg0;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                Function0 action = (Function0) this.arg1;
                StreakViewKt.drawStreakSection(streakModel, (List) this.arg2, flag, action, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
