/*
 * Coroutine body that fires a stored action the first time it runs with showOnce true. It reads
 * the action from a Compose State at run time, and the static GeoConsentScreensKt.dialogShown flag
 * keeps later runs from firing it again.
 */
package app.consent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class ShowOnceEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final State $actionState$delegate;
   public final boolean $showOnce;

   public ShowOnceEffect(boolean showOnce, State actionState, Continuation completion) {
      super(2, completion);
      this.$showOnce = showOnce;
      this.$actionState$delegate = actionState;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ShowOnceEffect(this.$showOnce, this.$actionState$delegate, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invoke builds a fresh copy through create and runs its body directly; the body has no
      // suspension point, so Unit is returned without checking for suspension.
      ShowOnceEffect effect = (ShowOnceEffect)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      effect.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The action runs at most once while the process lives.
      if(this.$showOnce && !GeoConsentScreensKt.dialogShown) {
         // The flag is set before the action runs, so an action that throws is still not run
         // again.
         GeoConsentScreensKt.dialogShown = true;
         ((Function0)this.$actionState$delegate.getValue()).invoke();
      }

      return Unit.INSTANCE;
   }
}
