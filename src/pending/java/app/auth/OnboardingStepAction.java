package app.auth;

import android.content.Context;

import app.booking.SharePdfAction;

import app.driver.model.OnboardingDocumentText;

import app.payout.ui.OnboardingViewModel;

/**
 * Packs two unrelated actions into one callback. kind is fixed by the constructor used, and invoke
 * casts the Object fields to that constructor's types, so fields must never be mixed across kinds.
 */
public final class OnboardingStepAction implements I6.a_2 {
   public final int kind;
   public final z0.U_2 sourceState;
   public final Object errorState;
   public final Object trigger;
   public final Object harness;
   public final Z6.c_2 scope;
   public final Object concurrency;
   public final Object cache;

   public OnboardingStepAction(Z6.c_2 scope, z0.U_2 sourceState, z0.U_2 errorState, z0.U_2 trigger, OnboardingViewModel harness, ForgotPasswordState concurrency, z0.U_2 cache) {
      this.kind = 0;
      this.scope = scope;
      this.sourceState = sourceState;
      this.errorState = errorState;
      this.trigger = trigger;
      this.harness = harness;
      this.concurrency = concurrency;
      this.cache = cache;
   }

   public OnboardingStepAction(OnboardingDocumentText errorState, I6.c_2 trigger, Z6.c_2 scope, z0.U_2 sourceState, I6.c_2 cache, Context harness, String concurrency) {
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
            z0.U_2 running = this.sourceState;
            // Starts the job only when none is running and the counter has run out.
            if (!(Boolean) running.getValue()) {
               z0.U_2 counter = (z0.U_2) this.errorState;
               if (((Number) counter.getValue()).intValue() <= 0) {
                  // Setting running before launching makes a second invoke a no-op until the job
                  // clears it. The error holder is emptied first so an old error does not carry
                  // over.
                  running.setValue(Boolean.TRUE);
                  z0.U_2 error = (z0.U_2) this.trigger;
                  error.setValue(null);
                  CardConsentLegacy job = new CardConsentLegacy((OnboardingViewModel) this.harness, (ForgotPasswordState) this.concurrency, (z0.U_2) this.cache, counter, error, running, null);
                  // The job gets the counter, error and running holders so it can update them
                  // itself.
                  U6.D_2.w(this.scope, null, null, job, 3);
               }
            }
            return v6.z_2.a;
         }
         default: {
            OnboardingDocumentText document = (OnboardingDocumentText) this.errorState;
            // A null document does nothing. Otherwise the callback gets null before the state flag
            // is set and the share job starts.
            if (document != null) {
               I6.c_2 callback = (I6.c_2) this.trigger;
               callback.invoke(null);
               Boolean running = Boolean.TRUE;
               z0.U_2 state = this.sourceState;
               state.setValue(running);
               SharePdfAction job = new SharePdfAction(document, (I6.c_2) this.cache, (Context) this.harness, (String) this.concurrency, callback, state, null);
               U6.D_2.w(this.scope, null, null, job, 3);
            }
            return v6.z_2.a;
         }
      }
   }
}
