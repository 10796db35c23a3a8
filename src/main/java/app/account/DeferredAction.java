/*
 * A composable lambda that, when invoked with a Composer and change flags, renders one of six
 * screen functions chosen by kind, each given the stored tag and action. Every branch sets the
 * lowest bit of the stored flags and passes the result through updateChangedFlags before the
 * screen call. The three-argument constructor always picks kind 2, while the four-argument one
 * takes kind from the caller.
 */
package app.account;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import app.cards.CardScreens;
import app.decoder.ActionScreens;
import app.screens2.OnboardingScreens;
import app.support.AppHelpers;

public final class DeferredAction implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 4 map to fixed screen functions, and any other value goes
     * to showActionSecondary.
     */
    public final int kind;
    public final Function0 action;
    /**
     * Passed as the first argument to whichever screen function kind selects.
     */
    public final String tag;
    public final int flags;

    /**
     * Always sets kind 2, so invoke calls AppHelpers.ShowDialogFrame; the action comes before the
     * tag here, the reverse of the other constructor.
     */
    public DeferredAction(Function0 action, String str, int i) {
        this.kind = 2;
        this.action = action;
        this.tag = str;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String dataCard;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: stored flags 6 become 7 before updateChangedFlags adjusts them.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dataCard = this.tag;
                ActionScreens.showActionPrimary(dataCard, this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dataCard = this.tag;
                CardScreens.showReturnButton(dataCard, this.action, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dataCard = this.tag;
                AppHelpers.ShowDialogFrame(dataCard, this.action, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dataCard = this.tag;
                CardScreens.showWebViewScreen(dataCard, this.action, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dataCard = this.tag;
                OnboardingScreens.DismissNotice(dataCard, this.action, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            // Reached for any kind outside 0 to 4, negatives included.
            default:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                dataCard = this.tag;
                ActionScreens.showActionSecondary(dataCard, this.action, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }

    /**
     * kind is taken from i2 as given, with no range check.
     */
    public DeferredAction(String str, Function0 action, int i, int i2) {
        this.kind = i2;
        this.tag = str;
        this.action = action;
        this.flags = i;
    }
}
