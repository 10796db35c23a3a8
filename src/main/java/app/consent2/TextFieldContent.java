/*
 * A deferred call that re-runs one of two composables with a captured value, two flags, a callback
 * and changedFlags. Case 0 casts the value to String and the callback to Function1 and calls
 * CardScreens.AgreeRow. Any other index casts the value to SbpBank and the callback to Function0
 * and calls BookingVerificationScreen.ContentCard. Arguments that do not fit the chosen case throw
 * ClassCastException at invoke. Both branches set the lowest bit of changedFlags before passing it
 * through updateChangedFlags.
 */
package app.consent2;

import app.banks.BookingVerificationScreen;
import app.driver.model.SbpBank;
import app.ui.support.UiHelpers;

public final class TextFieldContent implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    /**
     * This is a String in case 0 and an SbpBank otherwise, and is cast only at call time.
     */
    public final Object value;
    public final boolean enabled;
    public final boolean readOnly;
    /**
     * This is a Function1 in case 0 and a Function0 otherwise, and is stored under the common
     * kotlin.Function type.
     */
    public final kotlin.Function callback;
    public final int changedFlags;

    public TextFieldContent(Object obj, boolean z, boolean z2, kotlin.Function function, int i, int i2) {
        this.caseIndex = i2;
        this.value = obj;
        this.enabled = z;
        this.readOnly = z2;
        this.callback = function;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean readOnlyValue = this.readOnly;
                kotlin.jvm.functions.Function1 consumer = (kotlin.jvm.functions.Function1) this.callback;
                app.cards.CardScreens.INSTANCE.AgreeRow((String) this.value, this.enabled, readOnlyValue, consumer, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SbpBank bank = (SbpBank) this.value;
                boolean enabledValue = this.enabled;
                boolean readOnlyValue2 = this.readOnly;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.callback;
                BookingVerificationScreen.ContentCard(bank, enabledValue, readOnlyValue2, action, composer2, changed2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
