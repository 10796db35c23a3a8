package app.consent;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.banks.BookingVerificationScreen;
import app.driver.model.ParkContactInfo;
import app.geo2.ConsentOffJobKt;
import app.geo2.GeoTracker;
import app.screens2.OnboardingScreens;

public final class StartupInitializer implements Function0 {
   public final int variant;
   public final Context $context;
   public final MutableState $locationState;
   public final MutableState $settingsState;

   public StartupInitializer(Context context, MutableState locationState, MutableState settingsState, int variant) {
      this.variant = variant;
      this.$context = context;
      this.$locationState = locationState;
      this.$settingsState = settingsState;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         MutableState locationState = this.$locationState;
         Context context = this.$context;
         locationState.setValue(OnboardingScreens.locationPermissionState(context));
         this.$settingsState.setValue(OnboardingScreens.isLocationEnabled(context));
         GeoTracker tracker = GeoTracker.INSTANCE;
         // The job receives the application context, so the coroutine launched on GeoTracker's
         // scope does not keep the passed context alive.
         Context applicationContext = context.getApplicationContext();
         BuildersKt.launch(tracker.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
               (scope, completion) -> ConsentOffJobKt.ConsentOffJob(applicationContext, completion));
         return Unit.INSTANCE;
      default:
         // Trimming first lets a link with surrounding spaces still pass the prefix check.
         String url = StringsKt.trim(((ParkContactInfo)this.$locationState.getValue()).getTelegramUrl()).toString();
         String httpsUrl = StringsKt.startsWith(url, "https://", false) ? url : null;
         if(httpsUrl != null) {
            this.$settingsState.setValue(Boolean.TRUE);
         } else {
            BookingVerificationScreen.INSTANCE.dialContact(this.$context, (ParkContactInfo)this.$locationState.getValue());
         }

         return Unit.INSTANCE;
      }
   }
}
