package app.consent2;

import app.auth.SemanticsTextLambda;
import app.driver.model.SmsCodeSession;
import app.payout.PayoutUiHelpers;
import app.ui.support.UiHelpers;

/**
 * Shows the primary button and the resend-code button. The button gets a flag saying whether the
 * text has reached minLength.
 */
public final class InputFieldContent implements I6.e {
    public final int minLength;
    public final String label;
    public final String placeholder;
    public final I6.a_2 onValueChange;
    public final boolean singleLine;
    public final SmsCodeSession textStyle;
    public final I6.a_2 onFocus;
    public final z0.U_2 textState;

    public InputFieldContent(int i, String str, String str2, I6.a_2 action, boolean z, SmsCodeSession semanticsTextLambda, I6.a_2 action2, z0.U_2 mutableState) {
        this.minLength = i;
        this.label = str;
        this.placeholder = str2;
        this.onValueChange = action;
        this.singleLine = z;
        this.textStyle = semanticsTextLambda;
        this.onFocus = action2;
        this.textState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        // The body is skipped only when the low two bits equal 2 and composer.y() is true. Any
        // other value redraws.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
            composer.L();
        } else {
            // This is true once the text length reaches minLength, so a minLength of 0 makes it
            // always true.
            boolean isEmpty = ((String) this.textState.getValue()).length() >= this.minLength;
            L0.n_2 modifier = L0.n_2.a;
            composer.R(-1788368126);
            String str = this.label;
            boolean changed = composer.g(str);
            // A stored value equal to z0.l_2.a means nothing was cached yet, so the lambda is also
            // built on the first run.
            Object next = composer.H();
            // Rebuild the semantics lambda only when the label changes.
            if (changed || next == z0.l_2.a) {
                next = new SemanticsTextLambda(str, 2);
                composer.b0(next);
            }
            composer.q(false);
            L0.q_2 semanticsModifier = r1.m_2.b(modifier, false, (I6.c_2) next);
            PayoutUiHelpers.PrimaryButton(this.placeholder, this.onValueChange, semanticsModifier, null, this.singleLine, isEmpty, composer, 0, 8);
            UiHelpers.resendCodeButton(this.textStyle, this.onFocus, composer, 0);
        }
        return v6.z_2.a;
    }
}
