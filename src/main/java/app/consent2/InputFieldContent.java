/*
 * Composable slot that draws a primary button labelled for accessibility, whose fifth argument
 * turns true once the typed text is long enough, followed by a resend-code button for an SMS
 * session. The text comes from a shared String MutableState read on each redraw, so a change in
 * the text re-runs the length check.
 */
package app.consent2;

import app.auth.SemanticsTextLambda;
import app.driver.model.SmsCodeSession;
import app.ui.buttons.ButtonsKt;
import app.ui.support.UiHelpers;

public final class InputFieldContent implements kotlin.jvm.functions.Function2 {
    /**
     * Threshold compared with the current text length using >=, so a value of 0 always passes.
     */
    public final int minLength;
    public final String label;
    public final String placeholder;
    public final kotlin.jvm.functions.Function0 onValueChange;
    public final boolean singleLine;
    public final SmsCodeSession textStyle;
    public final kotlin.jvm.functions.Function0 onFocus;
    public final androidx.compose.runtime.MutableState textState;

    /**
     * Arguments are stored by position; for example the first Function0 becomes onValueChange and
     * is passed to PrimaryButton as its second argument.
     */
    public InputFieldContent(int i, String str, String str2, kotlin.jvm.functions.Function0 action, boolean z, SmsCodeSession semanticsTextLambda, kotlin.jvm.functions.Function0 action2, androidx.compose.runtime.MutableState mutableState) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The body is skipped only when the low two bits equal 2 and composer.getSkipping() is true. Any
        // other value redraws.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // True when the text has reached minLength, e.g. minLength 4: "123" gives false and
            // "1234" gives true.
            boolean isEmpty = ((String) this.textState.getValue()).length() >= this.minLength;
            androidx.compose.ui.Modifier modifier = androidx.compose.ui.Modifier.Companion;
            // The replace group with a fixed key scopes the remembered semantics lambda below to
            // this call site.
            composer.startReplaceGroup(-1788368126);
            String str = this.label;
            boolean changed = composer.changed(str);
            // A stored value equal to androidx.compose.runtime.Composer.Companion.getEmpty() means nothing was cached yet, so the lambda is also
            // built on the first run.
            Object next = composer.rememberedValue();
            // Rebuild the semantics lambda only when the label changes.
            if (changed || next == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                next = new SemanticsTextLambda(str, 2);
                composer.updateRememberedValue(next);
            }
            composer.endReplaceGroup();
            // Passes false for mergeDescendants and the remembered lambda as the properties block.
            androidx.compose.ui.Modifier semanticsModifier = androidx.compose.ui.semantics.SemanticsModifierKt.semantics(modifier, false, (kotlin.jvm.functions.Function1) next);
            ButtonsKt.PrimaryButton(this.placeholder, this.onValueChange, semanticsModifier, this.singleLine, isEmpty, null, composer, 0, 32);
            // Drawn after the primary button, using the stored session and the onFocus callback.
            app.ui.support.UiHelpersKt.resendCodeButton(this.textStyle, this.onFocus, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
