/*
 * Coroutine body that opens the pending card-binding URL in a Custom Tab. First it swaps the view
 * model's state flow to a copy built from the flow's current value. Then it builds a default
 * CustomTabsIntent, points it at the URL and starts it through $context. With no URL it returns at
 * once and leaves the flow untouched.
 */
package app.booking;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.browser.customtabs.CustomTabsIntent;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class OpenLinkAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final OnboardingUiState $state;
    public final OnboardingViewModel $viewModel;

    public OpenLinkAction(OnboardingUiState onboardingUiState, OnboardingViewModel onboardingViewModel, Context context, Continuation completion) {
        super(2, completion);
        this.$state = onboardingUiState;
        this.$viewModel = onboardingViewModel;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new OpenLinkAction(this.$state, this.$viewModel, this.$context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenLinkAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object current;
        MutableStateFlow stateFlow;
        ResultKt.throwOnFailure(obj);
        // The URL is read from the $state snapshot captured at launch, not from the flow that is
        // updated below.
        String str = this.$state.getCardBindingUrl();
        if (str == null) {
            return Unit.INSTANCE;
        }
        OnboardingViewModel onboardingViewModel = this.$viewModel;
        // Clears the pending link before opening it.
        do {
            // compareAndSet fails when another writer replaced the value after getValue. The loop
            // then rereads and rebuilds the copy, so concurrent changes to other fields are not
            // lost.
            stateFlow = onboardingViewModel.getStateFlow();
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, OnboardingUiState.copy((OnboardingUiState) current, null, null, null, null, null, null, null, null, null, null, null, false, null, false, null, false, false, false, false, null, false, false, null, false, null, null, null, null, null, null, false, null, false, false, false, null, -4194305, 15)));
        // Built with the builder's default options; the URL is set as the data of its intent just
        // before launch.
        CustomTabsIntent intentHolder = new CustomTabsIntent.Builder().build();
        ((Intent) intentHolder.intent).setData(Uri.parse(str));
        // The builder's start animation bundle is passed as the activity options.
        this.$context.startActivity((Intent) intentHolder.intent, (Bundle) intentHolder.startAnimationBundle);
        return Unit.INSTANCE;
    }
}
