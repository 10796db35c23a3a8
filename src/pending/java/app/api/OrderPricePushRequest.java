/*
 * Serializable request body holding a single flag, orderPricePush. The kotlinx.serialization
 * decoder goes through the seen-mask constructor, code that builds requests uses the plain one,
 * and equality and hashing depend only on the flag.
 */
package app.api;

import kotlinx.serialization.internal.PluginExceptionsKt;
import ru.dalbetix.driver.network.LiveDriverApi$OrderPricePushRequest$Companion;

public final class OrderPricePushRequest {
    public static final LiveDriverApi$OrderPricePushRequest$Companion Companion = new LiveDriverApi$OrderPricePushRequest$Companion();
    public final boolean orderPricePush;

    // Deserialization constructor; bit 0 of seen marks orderPricePush as present.
    public OrderPricePushRequest(int seen, boolean orderPricePush) {
        // For example seen == 0 gives 0 & 1 = 0, so decoding fails with the missing-field
        // exception; throw null is never reached but lets Java see that the branch ends.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, OrderPricePushRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.orderPricePush = orderPricePush;
    }

    public OrderPricePushRequest(boolean orderPricePush) {
        this.orderPricePush = orderPricePush;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderPricePushRequest)) {
            return false;
        }
        OrderPricePushRequest that = (OrderPricePushRequest)other;
        return this.orderPricePush == that.orderPricePush;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal flags always give equal hashes.
        return Boolean.hashCode(this.orderPricePush);
    }

    @Override
    public String toString() {
        return "OrderPricePushRequest(orderPricePush=" + this.orderPricePush + ")";
    }
}
