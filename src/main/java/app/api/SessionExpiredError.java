/*
 * API error for an expired session, with a shared ready-made instance; every SessionExpiredError
 * counts as equal to every other, whatever its message.
 */
package app.api;

public final class SessionExpiredError extends ApiError {

    public static final SessionExpiredError sessionExpired = new SessionExpiredError(
            "Сессия истекла — нужно войти заново");

    @Override
    public final boolean equals(Object o) {
        // Only the type is compared, so two instances with different messages are still equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionExpiredError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant, matching equals, which treats all instances as one value.
        return 2038105861;
    }

    @Override
    public final String toString() {
        return "Unauthorized";
    }

    public SessionExpiredError(String message) {
        super(message);
    }
}
