package app.consent2;

public final class ResetCoroutine
extends B6.j
implements I6.e {
    public final z0.U_2 flag;
    public final I6.a_2 onDone;
    public final AgreementViewModel2 stage;

    public ResetCoroutine(AgreementViewModel2 agreementViewModel2, I6.a_2 action, z0.U_2 mutableState, z6.c_2 c2) {
        super(2, c2);
        this.stage = agreementViewModel2;
        this.onDone = action;
        this.flag = mutableState;
    }

    @Override
    public final z6.c_2 create(Object object, z6.c_2 c2) {
        return new ResetCoroutine(this.stage, this.onDone, this.flag, c2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ResetCoroutine resetCoroutine = (ResetCoroutine)this.create((U6.B_2)object, (z6.c_2)object2);
        v6.z_2 unit = v6.z_2.a;
        resetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        v6.a_2.f(object);
        // Does nothing unless pepPrompt is set on the value held in flag.
        if (!((PdnConsentUiState)this.flag.getValue()).pepPrompt) {
            return v6.z_2.a;
        }
        AgreementViewModel2 agreementViewModel2 = this.stage;
        // pendingRefresh is set before the state copy is stored.
        agreementViewModel2.pendingRefresh = true;
        X6.X_2 stateFlow;
        Object current;
        // stateFlow is re-read each pass. The loop ends only when i accepts the copy made from the
        // current value.
        do {
            stateFlow = agreementViewModel2.stateFlow;
        } while (!stateFlow.i(current = stateFlow.getValue(), PdnConsentUiState.copy$default((PdnConsentUiState)current, null, null, false, false, false, 0, null, false, null, null, null, false, false, false, null, 63487)));
        // onDone runs only after the update was accepted.
        this.onDone.invoke();
        return v6.z_2.a;
    }
}
