/*
 * API error that carries a numeric code alongside its message.
 */
package app.api;

public final class CodedError extends ApiError {

    public final int code;

    public CodedError(String message, int code) {
        super(message);
        this.code = code;
    }
}
