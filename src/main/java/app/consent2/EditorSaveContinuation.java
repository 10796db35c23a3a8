/*
 * Keeps the suspended state of DocumentViewModel.loadDocument. On resume it records the result,
 * sets the sign bit of suspendFlags, and calls loadDocument again with itself as the only
 * argument.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditorSaveContinuation extends ContinuationImpl {
    public DocumentViewModel loadedEditor;
    public Object result;
    public int suspendFlags;
    public final DocumentViewModel editor;

    public EditorSaveContinuation(DocumentViewModel documentViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.editor = documentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit is what separates this resumption from a first call that happens to
        // receive this object.
        this.suspendFlags |= Integer.MIN_VALUE;
        DocumentViewModel documentViewModel = this.editor;
        return documentViewModel.loadDocument(this);
    }
}
