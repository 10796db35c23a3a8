/*
 * Serializable request body with a single boolean, holderConfirmed. The no-argument constructor
 * always sets it to true, while the (int, boolean) constructor takes the value from decoded input.
 * equals, hashCode and toString depend on that flag alone.
 */
package app.api;

import kotlinx.serialization.internal.PluginExceptionsKt;
import ru.dalbetix.driver.network.LiveDriverApi$CardBindRequest$Companion;

public final class CardBindRequest {
    public static final LiveDriverApi$CardBindRequest$Companion Companion = new LiveDriverApi$CardBindRequest$Companion();
    public final boolean holderConfirmed;

    public CardBindRequest() {
        this.holderConfirmed = true;
    }

    public CardBindRequest(int i, boolean z) {
        // Bit 0 of the mask records whether holderConfirmed was present in the input. For example,
        // mask 0 throws a missing-field exception, while mask 1 keeps z.
        if ((i & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, CardBindRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.holderConfirmed = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardBindRequest)) {
            return false;
        }
        return this.holderConfirmed == ((CardBindRequest) obj).holderConfirmed;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.holderConfirmed);
    }

    public final String toString() {
        return "CardBindRequest(holderConfirmed=" + this.holderConfirmed + ")";
    }
}
