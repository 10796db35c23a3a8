/*
 * A JsonException subclass that carries only a message.
 */
package app.core;

public final class ParseFailure extends kotlinx.serialization.json.internal.JsonException {
    public ParseFailure(String message) {
        super(message);
    }
}
