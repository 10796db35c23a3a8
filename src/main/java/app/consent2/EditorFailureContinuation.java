/*
 * Keeps the suspended state of DocumentViewModel.handleError between resumptions. On resume it
 * stores the result, sets the sign bit of suspendFlags, and calls handleError again with null and
 * itself, so that handleError continues from the state held here rather than starting over.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditorFailureContinuation extends ContinuationImpl {
    public DocumentViewModel loadedEditor;
    public Throwable error;
    public Object result;
    public final DocumentViewModel editor;
    public int suspendFlags;

    public EditorFailureContinuation(DocumentViewModel documentViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.editor = documentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        DocumentViewModel documentViewModel = this.editor;
        // The null first argument is what every resumption passes, so handleError must take its
        // real inputs from this continuation's fields.
        return documentViewModel.handleError(null, this);
    }
}
