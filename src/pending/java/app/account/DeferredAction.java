package app.account;

import app.cards.CardScreens;
import app.decoder.ActionScreens;
import app.screens2.OnboardingScreens;
import app.support.AppHelpers;

/**
 * Dispatches on kind to one of six screen calls. The four-argument constructor may set any kind,
 * and any value outside 0 to 4 takes the default branch.
 */
public final class DeferredAction implements I6.e {
    public final int kind;
    public final I6.a_2 action;
    public final String tag;
    public final int flags;

    /**
     * This constructor always sets kind 2, so the instance renders through ShowDialogFrame.
     */
    public DeferredAction(I6.a_2 action, String str, int i) {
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
                z0.o_2 composer = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                // Every branch sets the lowest bit of flags before passing it on, so the call
                // never receives flags with bit 0 clear.
                int updateChangedFlags = z0.d_2.Z(this.flags | 1);
                dataCard = this.tag;
                ActionScreens.showActionPrimary(updateChangedFlags, this.action, dataCard, composer);
                return v6.z_2.a;
            case 1:
                z0.o_2 composer2 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = z0.d_2.Z(this.flags | 1);
                dataCard = this.tag;
                CardScreens.showReturnButton(updateChangedFlags2, this.action, dataCard, composer2);
                return v6.z_2.a;
            case 2:
                z0.o_2 composer3 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = z0.d_2.Z(this.flags | 1);
                dataCard = this.tag;
                AppHelpers.ShowDialogFrame(updateChangedFlags3, this.action, dataCard, composer3);
                return v6.z_2.a;
            case 3:
                z0.o_2 composer4 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = z0.d_2.Z(this.flags | 1);
                dataCard = this.tag;
                CardScreens.showWebViewScreen(updateChangedFlags4, this.action, dataCard, composer4);
                return v6.z_2.a;
            case 4:
                z0.o_2 composer5 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags5 = z0.d_2.Z(this.flags | 1);
                dataCard = this.tag;
                OnboardingScreens.DismissNotice(updateChangedFlags5, this.action, dataCard, composer5);
                return v6.z_2.a;
            default:
                z0.o_2 composer6 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags6 = z0.d_2.Z(this.flags | 1);
                dataCard = this.tag;
                ActionScreens.showActionSecondary(updateChangedFlags6, this.action, dataCard, composer6);
                return v6.z_2.a;
        }
    }

    /**
     * Argument order differs from the other constructor: tag comes first and the last int picks
     * the branch.
     */
    public DeferredAction(String str, I6.a_2 action, int i, int i2) {
        this.kind = i2;
        this.tag = str;
        this.action = action;
        this.flags = i;
    }
}
