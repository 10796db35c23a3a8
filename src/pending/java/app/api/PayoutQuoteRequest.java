/*
 * Serializable request body pairing an amount with a requisite id. The kotlinx.serialization
 * decoder goes through the seen-mask constructor, which requires both fields, while callers build
 * requests with the plain constructor; equality and hashing compare both fields.
 */
package app.api;

import kotlinx.serialization.internal.PluginExceptionsKt;
import ru.dalbetix.driver.network.LiveDriverApi$PayoutQuoteRequest$Companion;

public final class PayoutQuoteRequest {

    public static final LiveDriverApi$PayoutQuoteRequest$Companion Companion = new LiveDriverApi$PayoutQuoteRequest$Companion();

    public final double amount;

    public final long requisiteId;

    // Deserialization constructor; bits 0 and 1 of seen mark both fields as present.
    public PayoutQuoteRequest(double amount, int seen, long requisiteId) {
        // Both bits must be set: seen = 1 gives 1 & 3 = 1, not 3, so decoding fails with the
        // missing-field exception; throw null only ends the branch for Java's flow checks.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, PayoutQuoteRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.amount = amount;
        this.requisiteId = requisiteId;
    }

    public PayoutQuoteRequest(double amount, long requisiteId) {
        this.amount = amount;
        this.requisiteId = requisiteId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayoutQuoteRequest)) {
            return false;
        }
        PayoutQuoteRequest payoutQuoteRequest = (PayoutQuoteRequest) obj;
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 from -0.0, which
        // keeps equals in line with Double.hashCode.
        if (Double.compare(this.amount, payoutQuoteRequest.amount) != 0) {
            return false;
        }
        if (this.requisiteId == payoutQuoteRequest.requisiteId) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example requisiteId 5 with amount 0.0 gives 5 + 0 * 31 = 5.
        return Long.hashCode(this.requisiteId) + (Double.hashCode(this.amount) * 31);
    }

    @Override
    public String toString() {
        return "PayoutQuoteRequest(amount=" + this.amount + ", requisiteId=" + this.requisiteId + ")";
    }
}
