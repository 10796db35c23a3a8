package events;

/**
 * Exposes the event stream to collectors without granting write access.
 */
public interface FlowHolder {
    X6.g_2 getFlow();
}
