package app.consent;

import X6.G_2;
import X6.M_2;
import X6.X_2;

import app.api.LocationApi;
import app.payout.ui.ContextWarmUp;

import U6.D_2;

import androidx.lifecycle.O_2;
import androidx.lifecycle.ViewModel;

public final class ParkingViewModel extends ViewModel {
   public final ContextWarmUp geoSource;
   public final X_2 mutableState;
   public final LocationApi repository;
   public final G_2 uiState;

   public ParkingViewModel(LocationApi repository, ContextWarmUp geoSource) {
      this.repository = repository;
      this.geoSource = geoSource;
      // The initial state is built here; uiState wraps this same holder, so readers see every
      // later update.
      this.mutableState = M_2.b(new GeoConsentUiState(true, null, false, null, false, false, false));
      this.uiState = new G_2(this.mutableState);
   }

   public final void resetState() {
      X_2 state;
      Object value;
      // The loop rereads the current value and repeats until state.i returns true for that value
      // and its copy.
      do {
         state = this.mutableState;
         value = state.getValue();
      } while(!state.i(value, GeoConsentUiState.copy$default((GeoConsentUiState)value, true, null, false, null, false, false, false, 118)));

      // The suspending reset is launched only after the state swap above has succeeded.
      D_2.w(O_2.k(this), null, null, new ParkingViewModel$resetState$$inlined$launchSuspend$1(this, null), 3);
   }
}
