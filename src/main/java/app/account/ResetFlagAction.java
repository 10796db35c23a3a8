/*
 * A no-argument callback that either writes a boolean MutableState and then runs an action, or
 * runs the action only while the state is false. Kinds 0 to 2 clear the flag first and kind 3 sets
 * it. Kind 4 and any other value act as a guard that skips the action while the flag is true.
 */
package app.account;

public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState flag;

    public ResetFlagAction(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState mutableState, int i) {
        this.kind = i;
        this.action = action;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The flag is written before the action runs, so the action already sees the new
                // value.
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.flag.setValue(Boolean.TRUE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                // The state must hold a Boolean or the cast fails; this path reads the flag and
                // never changes it.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
