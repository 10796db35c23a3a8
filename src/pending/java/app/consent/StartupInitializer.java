package app.consent;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import R6.q_2;
import R6.x_2;

import U6.D_2;

import z0.U_2;

import app.banks.BookingVerificationScreen;
import app.driver.model.ParkContactInfo;
import app.geo2.ConsentOffJob;
import app.geo2.GeoTracker;
import app.screens2.OnboardingScreens;

/**
 * Variant 0 rereads location state and starts ConsentOffJob; any other variant handles the park
 * contact action.
 */
public final class StartupInitializer implements Function0 {
   public final int variant;
   public final Context $context;
   public final U_2 $locationState;
   public final U_2 $settingsState;

   public StartupInitializer(Context context, U_2 locationState, U_2 settingsState, int variant) {
      this.variant = variant;
      this.$context = context;
      this.$locationState = locationState;
      this.$settingsState = settingsState;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         U_2 locationState = this.$locationState;
         Context context = this.$context;
         // Both states are reread from the system each time this runs, not cached.
         locationState.setValue(OnboardingScreens.locationPermissionState(context));
         this.$settingsState.setValue(OnboardingScreens.isLocationEnabled(context));
         GeoTracker tracker = GeoTracker.INSTANCE;
         Context applicationContext = context.getApplicationContext();
         // The job gets the application context, so it does not keep the caller's context alive.
         D_2.w(GeoTracker.scope, null, null, new ConsentOffJob(applicationContext, null), 3);
         return Unit.INSTANCE;
      default:
         String url = q_2.r1(((ParkContactInfo)this.$locationState.getValue()).telegramUrl).toString();
         String httpsUrl = x_2.K0(url, "https://", false) ? url : null;
         if(httpsUrl != null) {
            // This only sets the flag; the link itself is not opened here.
            this.$settingsState.setValue(Boolean.TRUE);
         } else {
            BookingVerificationScreen.dialContact(this.$context, (ParkContactInfo)this.$locationState.getValue());
         }

         return Unit.INSTANCE;
      }
   }
}
