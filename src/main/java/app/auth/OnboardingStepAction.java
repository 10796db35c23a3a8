/*
 * A no-argument callback whose constructor chooses one of two jobs. The first constructor sets
 * kind 0 and the second sets kind 1, and the Object fields are cast back to whatever types that
 * constructor received. Kind 0 launches a CardConsentLegacy coroutine in scope. Kind 1 launches a
 * SharePdfAction coroutine when a document is present. Both launch with EmptyCoroutineContext, so
 * the job runs with scope's own context, and invoke returns Unit without waiting for the job.
 */
package app.auth;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.booking.SharePdfAction;

import app.driver.model.OnboardingDocumentText;

import app.payout.ui.OnboardingViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class OnboardingStepAction implements Function0 {
   public final int kind;
   public final MutableState sourceState;
   public final Object errorState;
   public final Object trigger;
   public final Object harness;
   public final CoroutineScope scope;
   public final Object concurrency;
   public final Object cache;

   public OnboardingStepAction(CoroutineScope scope, MutableState sourceState, MutableState errorState, MutableState trigger, OnboardingViewModel harness, AuthFlowState concurrency, MutableState cache) {
      this.kind = 0;
      this.scope = scope;
      this.sourceState = sourceState;
      this.errorState = errorState;
      this.trigger = trigger;
      this.harness = harness;
      this.concurrency = concurrency;
      this.cache = cache;
   }

   /**
    * With this constructor the field names do not match what they carry: errorState holds the
    * document, trigger the callback, harness the Context and concurrency a String.
    */
   public OnboardingStepAction(OnboardingDocumentText errorState, Function1 trigger, CoroutineScope scope, MutableState sourceState, Function1 cache, Context harness, String concurrency) {
      this.kind = 1;
      this.errorState = errorState;
      this.trigger = trigger;
      this.scope = scope;
      this.sourceState = sourceState;
      this.cache = cache;
      this.harness = harness;
      this.concurrency = concurrency;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            MutableState running = this.sourceState;
            // Starts the job only when none is running and the counter has run out.
            if (!(Boolean) running.getValue()) {
               MutableState counter = (MutableState) this.errorState;
               if (((Number) counter.getValue()).intValue() <= 0) {
                  // Setting the running flag to TRUE before launching means that a second invoke
                  // cannot launch another job while the flag stays TRUE.
                  running.setValue(Boolean.TRUE);
                  MutableState error = (MutableState) this.trigger;
                  // The error state is cleared before the new job starts, so an error from an
                  // earlier run does not stay set.
                  error.setValue(null);
                  // The job is given the counter, error and running states along with the view
                  // model, the flow state and the cache.
                  CardConsentLegacy job = new CardConsentLegacy((OnboardingViewModel) this.harness, (AuthFlowState) this.concurrency, (MutableState) this.cache, counter, error, running, null);
                  BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
               }
            }
            return Unit.INSTANCE;
         }
         default: {
            OnboardingDocumentText document = (OnboardingDocumentText) this.errorState;
            // When the document is null, invoke does nothing: the callback is not called and the
            // running state is left as it was.
            if (document != null) {
               Function1 callback = (Function1) this.trigger;
               callback.invoke(null);
               Boolean running = Boolean.TRUE;
               MutableState state = this.sourceState;
               state.setValue(running);
               SharePdfAction job = new SharePdfAction(document, (Function1) this.cache, (Context) this.harness, (String) this.concurrency, callback, state, null);
               BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
