package events;

import java.util.ArrayList;

import v6.z_2;

import z0.U_2;

public final class ItemListCollector implements X6.h_2 {
    public final int kind;
    public final ArrayList items;
    public final U_2 state;

    public ItemListCollector(ArrayList arrayList, U_2 mutableState, int i) {
        this.kind = i;
        this.items = arrayList;
        this.state = mutableState;
    }

    @Override
    public final Object d(Object obj, z6.c_2 continuation) {
        switch (this.kind) {
            case 0:
                CollectorEvent collectorEvent = (CollectorEvent) obj;
                if (collectorEvent instanceof ItemAdded) {
                    // The event object itself is stored, while removal uses the event's item
                    // field.
                    this.items.add(collectorEvent);
                } else if (collectorEvent instanceof ApiException) {
                    // remove drops only the first element equal to item, and a missing item leaves
                    // the list unchanged.
                    this.items.remove(((ApiException) collectorEvent).item);
                }
                // The state is rewritten after every event, including unmatched ones. It is true
                // while any entry remains.
                this.state.setValue(Boolean.valueOf(!this.items.isEmpty()));
                return z_2.a;
            default:
                CollectorEvent collectorEvent2 = (CollectorEvent) obj;
                if (collectorEvent2 instanceof ItemInserted) {
                    this.items.add(collectorEvent2);
                } else if (collectorEvent2 instanceof HttpClient) {
                    this.items.remove(((HttpClient) collectorEvent2).item);
                } else if (collectorEvent2 instanceof ItemDismissed) {
                    this.items.remove(((ItemDismissed) collectorEvent2).item);
                }
                this.state.setValue(Boolean.valueOf(!this.items.isEmpty()));
                return z_2.a;
        }
    }
}
