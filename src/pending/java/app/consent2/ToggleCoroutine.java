package app.consent2;

public final class ToggleCoroutine
extends B6.j
implements I6.e {
    public final AgreementViewModel2 stage;
    public final z0.U_2 flag;

    public ToggleCoroutine(AgreementViewModel2 agreementViewModel2, z0.U_2 mutableState, z6.c_2 c2) {
        super(2, c2);
        this.stage = agreementViewModel2;
        this.flag = mutableState;
    }

    @Override
    public final z6.c_2 create(Object object, z6.c_2 c2) {
        return new ToggleCoroutine(this.stage, this.flag, c2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Runs the body at once with Unit and returns Unit, whatever invokeSuspend produces.
        ToggleCoroutine toggleCoroutine = (ToggleCoroutine)this.create((U6.B_2)object, (z6.c_2)object2);
        v6.z_2 unit = v6.z_2.a;
        toggleCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        v6.a_2.f(object);
        // The first run sets the flag before reloading.
        if (!((Boolean)this.flag.getValue()).booleanValue()) {
            this.flag.setValue(Boolean.TRUE);
            this.stage.reload();
        } else {
            // Once the flag is set, a later run reloads only while still loading with no document.
            // This prevents repeated reloads after a document has arrived.
            PdnConsentUiState pdnConsentUiState = (PdnConsentUiState)((X6.X_2)this.stage.uiState.a).getValue();
            if (pdnConsentUiState.isLoading && pdnConsentUiState.document == null) {
                this.flag.setValue(Boolean.TRUE);
                this.stage.reload();
            }
        }
        return v6.z_2.a;
    }
}
