package app.core;

/**
 * Adds no state beyond the message it passes to its superclass.
 */
public final class ParseFailure extends d7.e {
    public ParseFailure(String message) {
        super(message);
    }
}
