package app.core;

public final class LenientJsonReader extends kotlinx.serialization.json.internal.StringJsonLexer {
    public LenientJsonReader(String source) {
        super(source);
    }

    @Override
    public final boolean canConsumeValue() {
        // A value may start anywhere except at the end of input or on ',', ':', ']' or '}'. A '/'
        // that is not a comment counts as a possible start.
        int position = skipWhitespaces();
        String str = (String) getSource();
        if (position >= str.length() || position == -1) {
            return false;
        }
        char ch = str.charAt(position);
        return (ch == ',' || ch == ':' || ch == ']' || ch == '}') ? false : true;
    }

    @Override
    public final byte consumeNextToken() {
        int position = skipWhitespaces();
        String str = (String) getSource();
        if (position >= str.length() || position == -1) {
            // At the end of input this returns token class 10 instead of reading past the string.
            return (byte) 10;
        }
        this.currentPosition = position + 1;
        return kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(str.charAt(position));
    }

    @Override
    public final void consumeNextToken(char expected) {
        int position = skipWhitespaces();
        String str = (String) getSource();
        if (position >= str.length() || position == -1) {
            // currentPosition becomes -1 before the error, so any later call also sees exhausted
            // input.
            this.currentPosition = -1;
            unexpectedToken(expected);
            throw null;
        }
        int next = position + 1;
        // The cursor moves past the character before the comparison, so a mismatch is reported
        // with the cursor already after it.
        this.currentPosition = next;
        if (str.charAt(position) != expected) {
            unexpectedToken(expected);
            throw null;
        }
    }

    @Override
    public final byte peekNextToken() {
        int position = skipWhitespaces();
        String str = (String) getSource();
        if (position >= str.length() || position == -1) {
            return (byte) 10;
        }
        // Unlike consumeNextToken, the cursor stays on the token character, so the next consume
        // finds it again at once.
        this.currentPosition = position;
        return kotlinx.serialization.json.internal.AbstractJsonLexerKt.charToTokenClass(str.charAt(position));
    }

    // Skips whitespace, block comments and line comments; returns the next position or -1.
    @Override
    public final int skipWhitespaces() {
        int next;
        int start = this.currentPosition;
        if (start == -1) {
            return start;
        }
        String str = (String) getSource();
        int position = start;
        while (true) {
            if (position >= str.length()) {
                break;
            }
            char ch = str.charAt(position);
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                if (ch != '/') {
                    break;
                }
                // A '/' at the last index, or followed by anything other than '*' or '/', is left
                // in place for the tokenizer.
                int following = position + 1;
                if (following >= str.length()) {
                    break;
                }
                char nextChar = str.charAt(following);
                if (nextChar == '*') {
                    position += 2;
                    int commentEnd = kotlin.text.StringsKt.indexOf(str, "*/", position, false);
                    // An unclosed block comment moves the cursor to the end before failing.
                    if (commentEnd == -1) {
                        this.currentPosition = str.length();
                        fail("Expected end of the block comment: \"*/\", but had EOF instead", this.currentPosition, "");
                        throw null;
                    }
                    next = commentEnd + 2;
                } else {
                    if (nextChar != '/') {
                        break;
                    }
                    position += 2;
                    // The scan stops on the newline itself, which the next loop pass skips as
                    // whitespace. Without a newline the comment runs to the end of input.
                    next = kotlin.text.StringsKt.indexOf(str, '\n', position, false);
                    if (next == -1) {
                        next = str.length();
                    }
                }
                position = next;
            } else {
                position++;
            }
        }
        this.currentPosition = position;
        return position;
    }
}
