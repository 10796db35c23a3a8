/*
 * A coroutine block that calls onReady when both the captured form state and the editor's current
 * UI state report ready, and otherwise does nothing. create makes a fresh instance that carries
 * the same editor, callback and state, and invoke builds one and runs its body at once. The body
 * has no suspension point, so it finishes in a single step.
 */
package app.consent2;

public final class ConfirmWhenReadyAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DocumentViewModel editor;
    public final kotlin.jvm.functions.Function0 onReady;
    public final androidx.compose.runtime.State formState;

    public ConfirmWhenReadyAction(DocumentViewModel documentViewModel, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.State mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.editor = documentViewModel;
        this.onReady = action;
        this.formState = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.runtime.State mutableState = this.formState;
        return new ConfirmWhenReadyAction(this.editor, this.onReady, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfirmWhenReadyAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, it is rethrown before the readiness checks
        // run.
        kotlin.ResultKt.throwOnFailure(obj);
        // Fires only when both the remembered state and the view model state are ready.
        if (((EditorState) this.formState.getValue()).getReady() && ((EditorState) this.editor.getUiStateFlow().getValue()).getReady()) {
            this.onReady.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
