package app.api;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

public abstract class EventStore {
    public static final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    /**
     * Same instance as events; anything emitted through one is seen through the other.
     */
    public static final MutableSharedFlow<Object> eventsCopy = events;
}
