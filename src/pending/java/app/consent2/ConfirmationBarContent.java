package app.consent2;

import app.driver.model.SmsCodeSession;
import app.ui.support.UiHelpers;

/**
 * Holds every argument for UiHelpers.confirmCodeScreen and forwards them unchanged, apart from the
 * flag words, when invoked.
 */
public final class ConfirmationBarContent implements I6.Function2 {
    public final String title;
    public final String subtitle;
    public final String text;
    public final SmsCodeSession style;
    public final String supportText;
    public final boolean enabled;
    public final boolean visible;
    public final I6.Function0 onClick;
    public final I6.Function1 onValueChange;
    public final I6.Function0 onTrailingClick;
    public final String tag;
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    public ConfirmationBarContent(String str, String str2, String str3, SmsCodeSession smsCodeSession, String str4, boolean z, boolean z2, I6.Function0 action, I6.Function1 consumer, I6.Function0 action2, String str5, int i, int i2, int i3) {
        this.title = str;
        this.subtitle = str2;
        this.text = str3;
        this.style = smsCodeSession;
        this.supportText = str4;
        this.enabled = z;
        this.visible = z2;
        this.onClick = action;
        this.onValueChange = consumer;
        this.onTrailingClick = action2;
        this.tag = str5;
        this.changedFlags = i;
        this.defaultFlags = i2;
        this.extraFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of changedFlags is always set before the call, while extraFlags passes
        // through as stored.
        int changed = z0.d_2.Z(this.changedFlags | 1);
        int changed1 = z0.d_2.Z(this.defaultFlags);
        int extra = this.extraFlags;
        UiHelpers.confirmCodeScreen(this.title, this.subtitle, this.text, this.style, this.supportText, this.enabled, this.visible, this.onClick, this.onValueChange, this.onTrailingClick, this.tag, composer, changed, changed1, extra);
        return v6.Unit.INSTANCE;
    }
}
