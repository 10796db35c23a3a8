/*
 * A no-argument callback that writes into two Compose MutableState holders, choosing what to write
 * by the branch number fixed at construction. Each invoke runs exactly one case of the switch and
 * returns Unit. Most cases write a constant into source and then a constant into timeoutRef. Cases
 * 1, 2, 8 and 9 instead read the OnboardingStep held in source and copy it into timeoutRef.
 */
package app.auth;

public final class OnboardingStateAction implements kotlin.jvm.functions.Function0 {
   public final int branch;
   public final androidx.compose.runtime.MutableState source;
   public final androidx.compose.runtime.MutableState timeoutRef;

   public OnboardingStateAction(androidx.compose.runtime.MutableState source, androidx.compose.runtime.MutableState timeoutRef, int branch) {
      this.branch = branch;
      this.source = source;
      this.timeoutRef = timeoutRef;
   }

   @Override
   public final Object invoke() {
      // Because branch is final, one instance always runs the same case. Any branch other than 0
      // to 13 takes the default case.
      switch (this.branch) {
         case 0:
            this.source.setValue(OnboardingStep.VERIFICATION);
            this.timeoutRef.setValue(OnboardingStep.PDN_CONSENT);
            return kotlin.Unit.INSTANCE;
         case 1: {
            // The cast throws ClassCastException if source holds something other than an
            // OnboardingStep, such as the Boolean written by case 6. A null value passes through
            // and is copied as null.
            OnboardingStep value = (OnboardingStep) this.source.getValue();
            this.timeoutRef.setValue(value);
            return kotlin.Unit.INSTANCE;
         }
         case 2: {
            OnboardingStep value = (OnboardingStep) this.source.getValue();
            this.timeoutRef.setValue(value);
            return kotlin.Unit.INSTANCE;
         }
         case 3:
            this.source.setValue(OnboardingStep.PDN_CONSENT);
            this.timeoutRef.setValue(OnboardingStep.PEP_AGREEMENT);
            return kotlin.Unit.INSTANCE;
         case 4:
            this.source.setValue(OnboardingStep.ONBOARDING);
            this.timeoutRef.setValue(OnboardingStep.PEP_AGREEMENT);
            return kotlin.Unit.INSTANCE;
         case 5:
            this.source.setValue(OnboardingStep.ONBOARDING);
            this.timeoutRef.setValue(OnboardingStep.PDN_CONSENT);
            return kotlin.Unit.INSTANCE;
         case 6:
            // In this case source takes a Boolean while timeoutRef takes a step, so the states
            // given to this branch hold other types than those in cases 0 to 5.
            this.source.setValue(Boolean.TRUE);
            this.timeoutRef.setValue(OnboardingStep.ONBOARDING);
            return kotlin.Unit.INSTANCE;
         case 7:
            this.source.setValue(OnboardingStep.CARD_CONSENT);
            this.timeoutRef.setValue(OnboardingStep.PEP_AGREEMENT);
            return kotlin.Unit.INSTANCE;
         case 8: {
            OnboardingStep value = (OnboardingStep) this.source.getValue();
            this.timeoutRef.setValue(value);
            return kotlin.Unit.INSTANCE;
         }
         case 9: {
            OnboardingStep value = (OnboardingStep) this.source.getValue();
            this.timeoutRef.setValue(value);
            return kotlin.Unit.INSTANCE;
         }
         case 10:
            // Cases 10 to 13 put a reason string, null or FALSE into source, and each of them sets
            // timeoutRef to TRUE.
            this.source.setValue("rules_declined");
            this.timeoutRef.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         case 11:
            this.source.setValue(null);
            this.timeoutRef.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         case 12:
            this.source.setValue("aggregator_restriction");
            this.timeoutRef.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         case 13:
            this.source.setValue(Boolean.FALSE);
            this.timeoutRef.setValue(Boolean.TRUE);
            return kotlin.Unit.INSTANCE;
         default:
            this.source.setValue(Boolean.FALSE);
            // Unlike cases 10 to 13, this case sets source to FALSE and then puts a fixed Cyrillic
            // text into timeoutRef rather than a flag.
            this.timeoutRef.setValue("\u0421\u043d\u0438\u043c\u043e\u043a \u043d\u0435 \u043f\u043e\u043b\u0443\u0447\u0438\u043b\u0441\u044f. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437 \u0438\u043b\u0438 \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041e\u0442\u043c\u0435\u043d\u0430\u00bb.");
            return kotlin.Unit.INSTANCE;
      }
   }
}
