/*
 * Click handler with four behaviours, picked by which constructor built it. Each constructor
 * writes a fixed kind and stores differently typed objects in the same generic fields; invoke
 * switches on kind and casts them back. Kind 0 acts on the first missing location permission, and
 * kind 1 starts an evidence ZIP export through ParkingUi.launchOnce. Kind 2 resets two states and
 * launches an account-deletion runner, and kind 3 resets two states and registers a location
 * listener. The mapping from arguments to fields differs per constructor, so invoke's casts hold
 * only for the kind that same constructor set.
 */
package app.consent;

import android.content.Context;
import android.os.Build;

import app.account2.DeleteAccountRunner;
import app.account2.EvidenceZipSaver;
import app.api.ApiService;
import app.auth.OnboardingStateAction;
import app.banks.ListenerBridge;
import app.geo2.GeoPermissions;
import app.geo2.StepKind;
import app.intervals.ParkingUi;
import app.location.LocationClient;
import app.payout.ui.OnboardingViewModel;
import app.permissions.PermissionRequester;
import app.ui.dispatch.CaseLambda;

import java.util.Set;
import java.util.concurrent.Executor;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class MultiStepAction implements Function0<kotlin.Unit> {
    public final int kind;
    /**
     * context holds a Context for kinds 0, 1 and 3 but a CoroutineScope for kind 2. callback and
     * listener likewise change type per kind, as each constructor shows.
     */
    public final Object context;
    public final Object callback;
    public final Object listener;
    public final MutableState state;
    public final MutableState secondState;

    public MultiStepAction(OnboardingViewModel viewmodel,
            CoroutineScope scope,
            MutableState isLoading,
            MutableState error,
            MutableState isSignedIn) {
        super();
        this.kind = 2;
        this.context = scope;
        this.state = isLoading;
        this.secondState = error;
        this.callback = viewmodel;
        this.listener = isSignedIn;
    }

    public MultiStepAction(Context context,
            LocationClient locationClient,
            MutableState isRequesting,
            MutableState isAsking,
            Function2 onSuccess) {
        super();
        this.kind = 3;
        this.context = context;
        this.callback = locationClient;
        this.secondState = isAsking;
        this.listener = onSuccess;
        this.state = isRequesting;
    }

    public MultiStepAction(Context context,
            PermissionRequester permissionRequester,
            Function0 onError,
            MutableState isAsking,
            MutableState isOpening) {
        super();
        this.kind = 0;
        this.context = context;
        this.callback = permissionRequester;
        this.listener = onError;
        this.state = isAsking;
        this.secondState = isOpening;
    }

    public MultiStepAction(Context context,
            ApiService apiService,
            MutableState isOpening,
            CoroutineScope scope,
            MutableState isExporting) {
        super();
        this.kind = 1;
        this.context = context;
        this.callback = apiService;
        this.state = isOpening;
        this.listener = scope;
        this.secondState = isExporting;
    }

    @Override
    public kotlin.Unit invoke() {
        switch (this.kind) {
            case 0: {
                // Handle the first location permission that is still missing.
                State permissionsState = this.state;
                StepKind missing;
                // The checks run in the order foreground, background, precise, so each click
                // handles only the earliest missing one. With all three granted, missing stays
                // null and the click does nothing.
                if (!((GeoPermissions) permissionsState.getValue()).foreground) {
                    missing = StepKind.FOREGROUND;
                } else if (!((GeoPermissions) permissionsState.getValue()).background) {
                    missing = StepKind.BACKGROUND;
                } else if (!((GeoPermissions) permissionsState.getValue()).precise) {
                    missing = StepKind.PRECISE;
                } else {
                    missing = null;
                }
                if (missing != null) {
                    // There are three outcomes. If the step is already in secondState's Set, app
                    // settings open. Otherwise a missing background step on API 29 or later is
                    // requested through the PermissionRequester, since that Android level made
                    // background location its own runtime permission. Any other case calls the
                    // stored Function0. For example, with foreground granted, background missing
                    // and BACKGROUND absent from the set on API 30, background access is
                    // requested; with BACKGROUND in the set, settings open.
                    if (((Set) this.secondState.getValue()).contains(missing)) {
                        GeoConsentScreensKt.openAppSettings((Context) this.context);
                    } else if (missing == StepKind.BACKGROUND && Build.VERSION.SDK_INT >= 29) {
                        ((PermissionRequester) this.callback).request("android.permission.ACCESS_BACKGROUND_LOCATION");
                    } else {
                        ((Function0) this.listener).invoke();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // A new saver and CaseLambda are built on every click and handed to launchOnce
                // along with the scope, both states and the message text. The CaseLambda also
                // receives this.state, which is the constructor's isOpening.
                EvidenceZipSaver evidenceZipSaver = new EvidenceZipSaver(
                        (Context) this.context,
                        (ApiService) this.callback,
                        null);
                CaseLambda caseLambda = new CaseLambda(
                        (Context) this.context,
                        18,
                        this.state);
                ParkingUi.launchOnce(
                        (CoroutineScope) this.listener,
                        this.secondState,
                        this.state,
                        "Появится после подписания",
                        evidenceZipSaver,
                        caseLambda);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Both states are written before the runner is launched: state becomes false and
                // secondState true. secondState is then also handed to the runner.
                this.state.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                
                DeleteAccountRunner deleteAccountRunner = new DeleteAccountRunner(
                        (OnboardingViewModel) this.callback,
                        (MutableState) this.listener,
                        this.secondState,
                        null);
                // The runner starts on the stored scope with no extra context and the default
                // start mode, so invoke returns without waiting for it.
                BuildersKt.launch(
                        (CoroutineScope) this.context,
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        deleteAccountRunner);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // state is set true and secondState cleared to null before the listener is
                // registered.
                this.state.setValue(Boolean.TRUE);
                this.secondState.setValue(null);
                
                MotionController motionController = new MotionController(
                        (Function2) this.listener,
                        1,
                        this.state);
                
                OnboardingStateAction onboardingStateAction = new OnboardingStateAction(
                        this.state,
                        this.secondState,
                        14);
                
                Executor mainExecutor = ContextCompat.getMainExecutor((Context) this.context);
                LocationClient locationClient = (LocationClient) this.callback;
                
                // ListenerBridge joins the two handlers. MotionController wraps the success
                // Function2 together with state, and OnboardingStateAction gets both states. The
                // main-thread executor from ContextCompat makes the client deliver to them on the
                // main thread.
                ListenerBridge listenerBridge = new ListenerBridge(motionController, onboardingStateAction);
                locationClient.addListener(mainExecutor, listenerBridge);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
