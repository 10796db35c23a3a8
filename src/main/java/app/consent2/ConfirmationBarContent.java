/*
 * A deferred call that re-runs UiHelpers.confirmCodeScreen with the eleven values it captured,
 * using the Composer it is invoked with. The three flag fields are stored at construction and
 * passed on at every call. changedFlags gets its lowest bit set before updateChangedFlags,
 * defaultFlags goes through updateChangedFlags as is, and extraFlags is passed unchanged. The
 * second argument is only type-checked, and its value plays no part.
 */
package app.consent2;

import app.driver.model.SmsCodeSession;
import app.ui.support.UiHelpers;

public final class ConfirmationBarContent implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final String text;
    public final SmsCodeSession style;
    public final String supportText;
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final kotlin.jvm.functions.Function0 onTrailingClick;
    public final String tag;
    /**
     * Set at construction and never changed; invoke sets its lowest bit on each call before the
     * Compose update step.
     */
    public final int changedFlags;
    /**
     * Passed through updateChangedFlags without any extra bit.
     */
    public final int defaultFlags;
    /**
     * Forwarded to confirmCodeScreen with no translation.
     */
    public final int extraFlags;

    public ConfirmationBarContent(String str, String str2, String str3, SmsCodeSession smsCodeSession, String str4, boolean z, boolean z2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 consumer, kotlin.jvm.functions.Function0 action2, String str5, int i, int i2, int i3) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        int extra = this.extraFlags;
        UiHelpers.confirmCodeScreen(this.title, this.subtitle, this.text, this.style, this.supportText, this.enabled, this.visible, this.onClick, this.onValueChange, this.onTrailingClick, this.tag, composer, changed, changed1, extra);
        return kotlin.Unit.INSTANCE;
    }
}
