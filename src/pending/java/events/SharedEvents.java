package events;

import X6.L_2;
import X6.M_2;

import v6.z_2;

public final class SharedEvents implements FlowHolder {
    /**
     * Built with 0, 16 and DROP_OLDEST.
     */
    public final L_2 events = M_2.a(0, 16, W6.a_2.DROP_OLDEST, 1);

    @Override
    public final X6.g_2 getFlow() {
        return this.events;
    }

    public final Object emit(CollectorEvent event, B6.c_2 continuationBase) {
        Object emit = this.events.d(event, continuationBase);
        // The suspension marker is passed back so the caller suspends. Otherwise the method
        // returns unit.
        if (emit == A6.a_2.COROUTINE_SUSPENDED) {
            return emit;
        }
        return z_2.a;
    }

    public final void post(CollectorEvent event) {
        // post calls q and never suspends.
        this.events.q(event);
    }
}
