/*
 * Coroutine body that calls refresh on the view model once the instant held in $now has reached
 * $signingExpiry. It has no suspension points, so a single invokeSuspend call runs it to the end.
 * create makes a fresh instance with the same captured values for each launch.
 */
package app.booking;

import java.time.Instant;

public final class ExpiryCheckAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $now;
    public final Instant $signingExpiry;
    public final OnboardingViewModel $viewModel;

    public ExpiryCheckAction(Instant instant, OnboardingViewModel onboardingViewModel, androidx.compose.runtime.MutableState now, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$signingExpiry = instant;
        this.$viewModel = onboardingViewModel;
        this.$now = now;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new ExpiryCheckAction(this.$signingExpiry, this.$viewModel, this.$now, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExpiryCheckAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Instant instant = this.$signingExpiry;
        // A null expiry skips the check. compareTo >= 0 means that equal instants also trigger
        // refresh, not only later ones.
        if (instant != null && ((Instant) this.$now.getValue()).compareTo(instant) >= 0) {
            this.$viewModel.refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
