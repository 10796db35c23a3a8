/*
 * API error for a lost connection, with a shared ready-made instance; every NetworkError counts as
 * equal to every other, whatever its message.
 */
package app.api;

public final class NetworkError extends ApiError {

    public static final NetworkError noConnection = new NetworkError(
            "Нет соединения — стоит проверить интернет и повторить.");

    @Override
    public final boolean equals(Object o) {
        // Only the type is compared, so two instances with different messages are still equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant, matching equals, which treats all instances as one value.
        return 1487299965;
    }

    @Override
    public final String toString() {
        return "Network";
    }

    public NetworkError(String message) {
        super(message);
    }
}
