/*
 * A coroutine block that runs editor.reset() the first time it executes while shown is false,
 * after switching shown to true. Any later run that finds shown already true does nothing. create
 * copies the editor and state into a fresh instance, and invoke runs that instance at once. The
 * body never suspends.
 */
package app.consent2;

public final class MarkShownAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DocumentViewModel editor;
    public final androidx.compose.runtime.MutableState shown;

    public MarkShownAction(DocumentViewModel documentViewModel, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.editor = documentViewModel;
        this.shown = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new MarkShownAction(this.editor, this.shown, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkShownAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.MutableState mutableState = this.shown;
        // Runs the reset only once per shown state.
        if (!((Boolean) mutableState.getValue()).booleanValue()) {
            // The flag is set before reset runs, so it stays true even if reset throws, and the
            // reset is not tried again.
            mutableState.setValue(Boolean.TRUE);
            this.editor.reset();
        }
        return kotlin.Unit.INSTANCE;
    }
}
