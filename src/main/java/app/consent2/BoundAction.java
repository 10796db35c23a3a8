/*
 * Deferred click action that hands a legal document's type and an edition's version to a
 * two-argument callback, with the document, edition and callback bound at construction.
 */
package app.consent2;

import app.driver.model.LegalEdition;
import app.driver.model.LegalRegistryDoc;

public final class BoundAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function2 callback;
    public final LegalRegistryDoc source;
    public final LegalEdition value;

    /**
     * kind is the last argument and only picks which static helper runs.
     */
    public BoundAction(kotlin.jvm.functions.Function2 function2, LegalRegistryDoc legalRegistryDoc, LegalEdition legalEdition, int i) {
        this.kind = i;
        this.callback = function2;
        this.source = legalRegistryDoc;
        this.value = legalEdition;
    }

    /**
     * Reads the document type and edition version when invoked and passes them as (type, version);
     * the callback's return value is discarded.
     */
    public static final Object invoke$lambda$0(kotlin.jvm.functions.Function2 function2, LegalRegistryDoc legalRegistryDoc, LegalEdition legalEdition) {
        String str = legalRegistryDoc.getDocType();
        Integer version = legalEdition.getVersion();
        function2.invoke(str, version);
        return kotlin.Unit.INSTANCE;
    }

    public static final Object invoke$lambda$1(kotlin.jvm.functions.Function2 function2, LegalRegistryDoc legalRegistryDoc, LegalEdition legalEdition) {
        String str = legalRegistryDoc.getDocType();
        Integer version = legalEdition.getVersion();
        function2.invoke(str, version);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // kind 0 uses the first helper and any other value the second; both make the same call.
        switch (this.kind) {
            case 0:
                return invoke$lambda$0(this.callback, this.source, this.value);
            default:
                return invoke$lambda$1(this.callback, this.source, this.value);
        }
    }
}
