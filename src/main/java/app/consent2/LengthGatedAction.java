/*
 * Click action that runs a wrapped action only once a text MutableState holds at least minLength
 * characters, so a tap on a too-short input does nothing.
 */
package app.consent2;

public final class LengthGatedAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final int minLength;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState textState;

    /**
     * Arguments come as (minLength, action, state, kind), with kind last.
     */
    public LengthGatedAction(int i, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState mutableState, int i2) {
        this.kind = i2;
        this.minLength = i;
        this.action = action;
        this.textState = mutableState;
    }

    /**
     * The length is read at tap time, e.g. minLength 6: "12345" skips the action and "123456" runs
     * it. Unit is returned either way, so callers cannot tell whether it ran.
     */
    public static final Object invoke$lambda$0(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState mutableState, int i) {
        if (((String) mutableState.getValue()).length() >= i) {
            action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static final Object invoke$lambda$1(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState mutableState, int i) {
        if (((String) mutableState.getValue()).length() >= i) {
            action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static final Object invoke$lambda$2(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState mutableState, int i) {
        if (((String) mutableState.getValue()).length() >= i) {
            action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // All three helpers apply the same check; kind only picks which one runs, and any value
        // other than 0 or 1 uses the third.
        switch (this.kind) {
            case 0:
                return invoke$lambda$0(this.action, this.textState, this.minLength);
            case 1:
                return invoke$lambda$1(this.action, this.textState, this.minLength);
            default:
                return invoke$lambda$2(this.action, this.textState, this.minLength);
        }
    }
}
