/*
 * Exposes a single Flow; SharedEvents implements it with its event stream.
 */
package events;

public interface FlowHolder {
    kotlinx.coroutines.flow.Flow getFlow();
}
