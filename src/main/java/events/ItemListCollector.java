/*
 * Tracks whether any focus or press interaction is active by collecting an Interaction flow into a
 * list and copying whether that list is empty into a MutableState. Kind 0 follows focus: Focus
 * adds and Unfocus removes its matching Focus. Any other kind follows presses: Press adds, and
 * Release or Cancel removes the original Press. The state is rewritten after every event,
 * unrelated ones included.
 */
package events;

import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.MutableState;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ItemListCollector implements FlowCollector<Interaction> {
    public final int kind;
    /**
     * Holds the start interactions still open; after each emit the state is true exactly when this
     * list is non-empty.
     */
    public final ArrayList items;
    public final MutableState<Boolean> state;

    public ItemListCollector(ArrayList arrayList, MutableState<Boolean> mutableState, int i) {
        this.kind = i;
        this.items = arrayList;
        this.state = mutableState;
    }

    @Override
    public final Object emit(Interaction obj, Continuation<? super Unit> continuation) {
        switch (this.kind) {
            case 0:
                Interaction collectorEvent = obj;
                if (collectorEvent instanceof FocusInteraction.Focus) {
                    this.items.add(collectorEvent);
                } else if (collectorEvent instanceof FocusInteraction.Unfocus) {
                    // Removal matches by equality with the Focus stored earlier, so an Unfocus for
                    // a Focus never seen leaves the list unchanged.
                    this.items.remove(((FocusInteraction.Unfocus) collectorEvent).getFocus());
                }
                // Example: Focus A, then Focus B, then Unfocus A leaves [B], so the state stays
                // true.
                this.state.setValue(Boolean.valueOf(!this.items.isEmpty()));
                return Unit.INSTANCE;
            default:
                Interaction collectorEvent2 = obj;
                if (collectorEvent2 instanceof PressInteraction.Press) {
                    this.items.add(collectorEvent2);
                } else if (collectorEvent2 instanceof PressInteraction.Release) {
                    this.items.remove(((PressInteraction.Release) collectorEvent2).getPress());
                } else if (collectorEvent2 instanceof PressInteraction.Cancel) {
                    // A cancelled press is cleared the same way as a released one, so an
                    // interrupted press does not stay active.
                    this.items.remove(((PressInteraction.Cancel) collectorEvent2).getPress());
                }
                this.state.setValue(Boolean.valueOf(!this.items.isEmpty()));
                return Unit.INSTANCE;
        }
    }
}
