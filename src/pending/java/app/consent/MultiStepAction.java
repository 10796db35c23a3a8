package app.consent;

import android.content.Context;
import android.os.Build;

import app.account2.DeleteAccountRunner;
import app.account2.EvidenceZipSaver;
import app.api.ApiService2;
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

import z0.M0_2;
import z0.U_2;

/**
 * Each constructor fixes kind, and invoke branches on it. The same fields hold different objects
 * per kind, so what a field means depends on which constructor built the instance.
 */
public final class MultiStepAction implements I6.a_2 {
    public final int kind;
    public final Object context;
    public final Object callback;
    public final Object listener;
    public final U_2 state;
    public final U_2 secondState;

    public MultiStepAction(OnboardingViewModel viewmodel,
            Z6.c_2 scope,
            U_2 isLoading,
            U_2 error,
            U_2 isSignedIn) {
        super();
        this.kind = 2;
        // For kind 2 the scope sits in context and the view model in callback; invoke casts them
        // back using this layout.
        this.context = scope;
        this.state = isLoading;
        this.secondState = error;
        this.callback = viewmodel;
        this.listener = isSignedIn;
    }

    public MultiStepAction(Context context,
            LocationClient locationClient,
            U_2 isRequesting,
            U_2 isAsking,
            I6.e onSuccess) {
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
            I6.a_2 onError,
            U_2 isAsking,
            U_2 isOpening) {
        super();
        this.kind = 0;
        this.context = context;
        this.callback = permissionRequester;
        this.listener = onError;
        this.state = isAsking;
        this.secondState = isOpening;
    }

    public MultiStepAction(Context context,
            ApiService2 apiService,
            U_2 isOpening,
            Z6.c_2 scope,
            U_2 isExporting) {
        super();
        this.kind = 1;
        this.context = context;
        this.callback = apiService;
        this.state = isOpening;
        // For kind 1 the scope is stored in listener, because context already holds the Context.
        this.listener = scope;
        this.secondState = isExporting;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // Handle the first location permission that is still missing.
                M0_2 permissionsState = this.state;
                StepKind missing;
                // Permissions are checked in the order foreground, background, precise. When all
                // three are granted, nothing happens.
                if (!((GeoPermissions) permissionsState.getValue()).foregroundGranted) {
                    missing = StepKind.FOREGROUND;
                } else if (!((GeoPermissions) permissionsState.getValue()).backgroundGranted) {
                    missing = StepKind.BACKGROUND;
                } else if (!((GeoPermissions) permissionsState.getValue()).preciseGranted) {
                    missing = StepKind.PRECISE;
                } else {
                    missing = null;
                }
                if (missing != null) {
                    // A missing step already in the secondState set opens app settings. Otherwise
                    // background is requested directly only on API 29 and up, where
                    // ACCESS_BACKGROUND_LOCATION exists. Every other case goes to listener.
                    if (((Set) this.secondState.getValue()).contains(missing)) {
                        GeoConsentScreensKt.openAppSettings((Context) this.context);
                    } else if (missing == StepKind.BACKGROUND && Build.VERSION.SDK_INT >= 29) {
                        ((PermissionRequester) this.callback).request("android.permission.ACCESS_BACKGROUND_LOCATION");
                    } else {
                        ((I6.a_2) this.listener).invoke();
                    }
                }
                return v6.z_2.a;
            }
            case 1: {
                EvidenceZipSaver evidenceZipSaver = new EvidenceZipSaver(
                        (Context) this.context,
                        (ApiService2) this.callback,
                        null);
                // The same state holder goes to both CaseLambda and launchOnce, so both see one
                // value.
                CaseLambda caseLambda = new CaseLambda(
                        (Context) this.context,
                        18,
                        this.state);
                ParkingUi.launchOnce(
                        (Z6.c_2) this.listener,
                        this.secondState,
                        this.state,
                        "Появится после подписания",
                        evidenceZipSaver,
                        caseLambda);
                return v6.z_2.a;
            }
            case 2: {
                // Both flags are set before the runner is built and launched. The runner receives
                // the same secondState holder.
                this.state.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                
                DeleteAccountRunner deleteAccountRunner = new DeleteAccountRunner(
                        (OnboardingViewModel) this.callback,
                        (U_2) this.listener,
                        this.secondState,
                        null);
                U6.D_2.w(
                        (Z6.c_2) this.context,
                        null,
                        null,
                        deleteAccountRunner,
                        3);
                return v6.z_2.a;
            }
            default: {
                // State is reset before the listener is added, so this reset never overwrites a
                // value the listener writes.
                this.state.setValue(Boolean.TRUE);
                this.secondState.setValue(null);
                
                MotionController motionController = new MotionController(
                        (I6.e) this.listener,
                        1,
                        this.state);
                
                OnboardingStateAction onboardingStateAction = new OnboardingStateAction(
                        this.state,
                        this.secondState,
                        14);
                
                Executor mainExecutor = U1.c_2.c((Context) this.context);
                LocationClient locationClient = (LocationClient) this.callback;
                
                ListenerBridge listenerBridge = new ListenerBridge(motionController, onboardingStateAction);
                locationClient.addListener(mainExecutor, listenerBridge);
                return v6.z_2.a;
            }
        }
    }
}
