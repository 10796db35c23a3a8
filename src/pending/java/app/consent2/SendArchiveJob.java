package app.consent2;

import android.content.Context;

import app.cards.CardScreens;

import java.io.File;

/**
 * Shares the evidence file and stores a message when no app can receive it.
 */
public final class SendArchiveJob extends B6.j implements I6.e {
    public final ConsentPresenter presenter;
    public final z0.U_2 uiState;
    public final Context context;

    public SendArchiveJob(ConsentPresenter consentPresenter, z0.U_2 mutableState, Context context, z6.c_2 continuation) {
        super(2, continuation);
        this.presenter = consentPresenter;
        this.uiState = mutableState;
        this.context = context;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 continuation) {
        return new SendArchiveJob(this.presenter, this.uiState, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendArchiveJob job = (SendArchiveJob) create((U6.B_2) obj, (z6.c_2) obj2);
        v6.z_2 unit = v6.z_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v6.a_2.f(obj);
        File file = ((LegalDocumentsUiState) this.uiState.getValue()).evidence;
        // With no evidence file there is nothing to share, and the state is left untouched.
        if (file == null) {
            return v6.z_2.a;
        }
        // str stays null when sharing succeeds, which keeps the current message.
        String str = null;
        // Report when no installed app can receive the archive.
        if (!CardScreens.shareArchive(this.context, file)) {
            str = "На телефоне нет приложения, которому можно передать архив";
        }
        ConsentPresenter consentPresenter = this.presenter;
        X6.X_2 mutableState;
        Object value;
        LegalDocumentsUiState current;
        // The loop repeats until the swap from the value just read succeeds.
        do {
            mutableState = consentPresenter.stateFlow;
            value = mutableState.getValue();
            current = (LegalDocumentsUiState) value;
        } while (!mutableState.i(value, LegalDocumentsUiState.copy(current, null, null, null, null, null, null, null, null, null, false, str == null ? current.message : str, 1791)));
        return v6.z_2.a;
    }
}
