package app.api;

import X6.L_2;
import X6.M_2;
import kotlinx.coroutines.channels.BufferOverflow;

public abstract class EventHolder {
    public static final L_2 events = M_2.a(0, 1, BufferOverflow.DROP_OLDEST, 1);
    /**
     * Same instance as events; anything emitted through one is seen through the other.
     */
    public static final L_2 eventsCopy = events;
}
