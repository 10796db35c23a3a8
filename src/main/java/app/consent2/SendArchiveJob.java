/*
 * Coroutine body that shares the evidence archive from the current legal-documents state and then
 * writes the outcome into the ConsentSession state flow. It reads the file from the observed
 * State, asks FileSharing to share it with the given Context, and sets the message to a fixed
 * notice only when sharing fails. invoke builds a fresh copy through create and runs it straight
 * through.
 */
package app.consent2;

import android.content.Context;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import sharing.FileSharing;

import java.io.File;

public final class SendArchiveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConsentSession presenter;
    public final State uiState;
    public final Context context;

    public SendArchiveJob(ConsentSession consentPresenter, State mutableState, Context context, Continuation continuation) {
        super(2, continuation);
        this.presenter = consentPresenter;
        this.uiState = mutableState;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendArchiveJob(this.presenter, this.uiState, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendArchiveJob job = (SendArchiveJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        File file = ((LegalDocumentsUiState) this.uiState.getValue()).getEvidence();
        // No evidence file: returns without sharing and leaves the session state untouched.
        if (file == null) {
            return Unit.INSTANCE;
        }
        String str = null;
        // Report when no installed app can receive the archive.
        if (!FileSharing.INSTANCE.shareArchive(this.context, file)) {
            str = "На телефоне нет приложения, которому можно передать архив";
        }
        ConsentSession consentPresenter = this.presenter;
        MutableStateFlow mutableState;
        Object value;
        LegalDocumentsUiState current;
        // Retries compareAndSet on a freshly read value until it wins, so an update made by
        // another thread between read and write is not lost. On success the current message is
        // kept, and the copy passes false as its tenth value.
        do {
            mutableState = consentPresenter.getState();
            value = mutableState.getValue();
            current = (LegalDocumentsUiState) value;
        } while (!mutableState.compareAndSet(value, LegalDocumentsUiState.copy(current, null, null, null, null, null, null, null, null, null, false, str == null ? current.getMessage() : str, 1791)));
        return Unit.INSTANCE;
    }
}
