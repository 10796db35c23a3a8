/*
 * A no-argument callback that copies the current string in source into target and then passes the
 * source value to onChange. The two case branches have identical bodies, so caseIndex does not
 * change the behaviour. Target is written before onChange runs, so the callback already sees the
 * copied value. Example: with source "12" and target "", target becomes "12" and then
 * onChange("12") is called.
 */
package app.consent2;

public final class SyncTextAction implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final kotlin.jvm.functions.Function1 onChange;
    public final androidx.compose.runtime.MutableState source;
    public final androidx.compose.runtime.MutableState target;

    public SyncTextAction(kotlin.jvm.functions.Function1 consumer, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, int i) {
        this.caseIndex = i;
        this.onChange = consumer;
        this.source = mutableState;
        this.target = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                androidx.compose.runtime.State input = this.source;
                // The source value is cast to String, so a source holding any other type throws
                // ClassCastException here.
                String value = (String) input.getValue();
                this.target.setValue(value);
                String value1 = (String) input.getValue();
                // Source is read a second time rather than reusing the first read, and onChange
                // gets whatever it holds after target was written.
                this.onChange.invoke(value1);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.State input = this.source;
                String value = (String) input.getValue();
                this.target.setValue(value);
                String value1 = (String) input.getValue();
                this.onChange.invoke(value1);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
