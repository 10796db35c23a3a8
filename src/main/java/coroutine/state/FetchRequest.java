/*
 * Immutable bundle of primary and fallback labels, a handler, a timeout and flags.
 */
package coroutine.state;

import app.network.NamedLabel;

public final class FetchRequest {
    public final NamedLabel fallback;
    public final NamedLabel primary;
    public final int flags;
    public final FetchHandler handler;
    public final int timeout;

    /**
     * Argument order is primary, fallback, handler, timeout, flags; the fields are declared in a
     * different order.
     */
    public FetchRequest(NamedLabel namedLabel, NamedLabel namedLabel2, FetchHandler fetchHandler, int n, int n2) {
        this.primary = namedLabel;
        this.fallback = namedLabel2;
        this.handler = fetchHandler;
        this.timeout = n;
        this.flags = n2;
    }
}
