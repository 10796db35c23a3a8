/*
 * Keeps the suspended state of DocumentViewModel.loadPage. Each resume stores the result, sets the
 * sign bit in suspendFlags, and re-enters loadPage with 0 and this continuation, so the call
 * carries on from its saved state.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditorLoadContinuation extends ContinuationImpl {
    public DocumentViewModel loadedEditor;
    public Object result;
    public int suspendFlags;
    public final DocumentViewModel editor;

    public EditorLoadContinuation(DocumentViewModel documentViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.editor = documentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.suspendFlags |= Integer.MIN_VALUE;
        DocumentViewModel documentViewModel = this.editor;
        // The 0 is the argument passed on every resumption, so loadPage must rely on this
        // continuation for its real inputs.
        return documentViewModel.loadPage(0, this);
    }
}
