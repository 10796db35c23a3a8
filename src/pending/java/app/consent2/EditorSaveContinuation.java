package app.consent2;

/**
 * Resume point for DocumentViewModel.loadDocument, re-entered with this object after result is
 * stored.
 */
public final class EditorSaveContinuation extends B6.ContinuationImpl {
    public DocumentViewModel loadedEditor;
    public Object result;
    public int suspendFlags;
    public final DocumentViewModel editor;

    public EditorSaveContinuation(DocumentViewModel documentViewModel, B6.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.editor = documentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps any bits already set in suspendFlags.
        this.suspendFlags |= Integer.MIN_VALUE;
        DocumentViewModel documentViewModel = this.editor;
        return DocumentViewModel.loadDocument(documentViewModel, this);
    }
}
