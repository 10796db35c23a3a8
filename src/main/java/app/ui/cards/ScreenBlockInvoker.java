/*
 * Replays one of five buttons that each take a click callback and a modifier: back, close, help
 * request, plus top-up and top-up. The caller supplies variant, and any value other than 0 to 3
 * selects the top-up button. Each branch passes the stored changed mask with bit 0 set, plus a
 * defaults mask of zero.
 */
package app.ui.cards;

import app.consent.GeoConsentScreensKt;
import app.navigation.NavButtons;
import app.payment.ui.PaymentScreensKt;
import app.shift.UiWidgetsKt;

public final class ScreenBlockInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Selects which composable this instance renders
    public final int variant;
    /**
     * Click callback handed to every variant.
     */
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Modifier handed to every variant as stored.
     */
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Changed mask captured with the arguments. Every branch sets bit 0 on it before use.
     */
    public final int changed;
    /**
     * Variant is stored as given, with no range check.
     */
    public ScreenBlockInvoker(kotlin.jvm.functions.Function0 action, androidx.compose.ui.Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
    }
    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        int changedValue = this.changed;
        kotlin.jvm.functions.Function0 action = this.action;
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer backComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                androidx.compose.ui.Modifier backModifier = this.modifier;
                int backFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                // The trailing 0 is the defaults mask, so no parameter is treated as defaulted.
                // For example, a stored changed of 0 reaches BackButton through
                // updateChangedFlags(1).
                NavButtons.INSTANCE.BackButton(action, backModifier, backComposer, backFlags, 0);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer closeComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                androidx.compose.ui.Modifier closeModifier = this.modifier;
                int closeFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                PaymentScreensKt.CloseButton(action, closeModifier, closeComposer, closeFlags, 0);
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer helpComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                androidx.compose.ui.Modifier helpModifier = this.modifier;
                int helpFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                GeoConsentScreensKt.HelpRequestButton(action, helpModifier, helpComposer, helpFlags, 0);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer plusComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                androidx.compose.ui.Modifier plusModifier = this.modifier;
                int plusFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                UiWidgetsKt.plusTopUpButton(action, plusModifier, plusComposer, plusFlags, 0);
                return kotlin.Unit.INSTANCE;
            // Covers variant 4 and any out-of-range value.
            default:
                androidx.compose.runtime.Composer topUpComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                androidx.compose.ui.Modifier topUpModifier = this.modifier;
                int topUpFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                UiWidgetsKt.topUpButton(action, topUpModifier, topUpComposer, topUpFlags, 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
