/*
 * Broadcasts Interaction events through a shared flow that has no replay and a 16-slot buffer.
 * When the buffer is full, the oldest event is dropped. emit goes through the flow's suspending
 * emit.
 */
package events;

import androidx.compose.foundation.interaction.Interaction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SharedEvents implements FlowHolder {
    /**
     * With DROP_OLDEST, a 17th pending event discards the oldest one instead of being rejected or
     * suspending the sender.
     */
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    @Override
    public final kotlinx.coroutines.flow.Flow getFlow() {
        return this.events;
    }

    public final Object emit(Interaction event, Continuation continuationBase) {
        Object emit = this.events.emit(event, continuationBase);
        // Passes the suspension marker back so the caller suspends; otherwise returns Unit.
        if (emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return emit;
        }
        return Unit.INSTANCE;
    }

    public final void post(Interaction event) {
        // post calls tryEmit and never suspends.
        this.events.tryEmit(event);
    }
}
