/*
 * Holds the geo-consent screen state in a MutableStateFlow and publishes it read-only through
 * uiState. resetState rewrites the state, setting the first flag to true and clearing the fourth
 * field while keeping the others, then launches loadConsent in viewModelScope, which is cancelled
 * when the ViewModel is cleared.
 */
package app.consent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.api.LocationApi;
import app.payout.ui.ContextWarmUp;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public final class ParkingViewModel extends ViewModel {
   public final ContextWarmUp geoSource;
   public final MutableStateFlow<GeoConsentUiState> mutableState;
   public final LocationApi repository;
   public final StateFlow<GeoConsentUiState> uiState;

   public ParkingViewModel(LocationApi repository, ContextWarmUp geoSource) {
      this.repository = repository;
      this.geoSource = geoSource;
      // The starting state has the first flag true and every other field null or false, the same
      // shape resetState restores apart from the fields it keeps.
      this.mutableState = StateFlowKt.MutableStateFlow(new GeoConsentUiState(true, null, false, null, false, false, false));
      this.uiState = FlowKt.asStateFlow(this.mutableState);
   }

   public final void resetState() {
      MutableStateFlow<GeoConsentUiState> state;
      GeoConsentUiState value;
      // The loop rereads the current value and repeats until compareAndSet returns true for that value
      // and its copy.
      do {
         state = this.mutableState;
         value = state.getValue();
      } while(!state.compareAndSet(value, value.copy(true, value.getDocument(), value.isBusy(), null, value.isAccepted(), value.getJustAccepted(), value.isWithdrawn())));

      // The state is updated before the launch, so observers already see the reset value while
      // loadConsent is still pending.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> LoadConsentSuspendKt.loadConsent(this, continuation));
   }
}
