package app.core;

public final class LenientJsonReader extends f0.u_2 {
    public LenientJsonReader(String source) {
        super(source);
    }

    @Override
    public final boolean b() {
        int position = y();
        String str = (String) this.f;
        // A value can start here only if input remains and the next character is not a separator
        // or closing bracket.
        if (position >= str.length() || position == -1) {
            return false;
        }
        char ch = str.charAt(position);
        return (ch == ',' || ch == ':' || ch == ']' || ch == '}') ? false : true;
    }

    @Override
    public final byte e() {
        int position = y();
        String str = (String) this.f;
        if (position >= str.length() || position == -1) {
            // At end of input, 10 is returned and the position is left where y put it.
            return (byte) 10;
        }
        // Consumes the character. v below returns the same class but leaves the position on it.
        this.b = position + 1;
        return CharTokens.tokenClass(str.charAt(position));
    }

    @Override
    public final void g(char expected) {
        int position = y();
        String str = (String) this.f;
        if (position >= str.length() || position == -1) {
            // Position -1 marks the input as exhausted before the mismatch is reported.
            this.b = -1;
            C(expected);
            throw null;
        }
        int next = position + 1;
        // The position advances even when the character does not match.
        this.b = next;
        if (str.charAt(position) != expected) {
            C(expected);
            throw null;
        }
    }

    @Override
    public final byte v() {
        int position = y();
        String str = (String) this.f;
        if (position >= str.length() || position == -1) {
            return (byte) 10;
        }
        this.b = position;
        return CharTokens.tokenClass(str.charAt(position));
    }

    // Skips whitespace, block comments and line comments; returns the next position or -1.
    @Override
    public final int y() {
        int next;
        int start = this.b;
        if (start == -1) {
            return start;
        }
        String str = (String) this.f;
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
                int following = position + 1;
                // A lone / at the very end is left for the caller to reject.
                if (following >= str.length()) {
                    break;
                }
                char nextChar = str.charAt(following);
                if (nextChar == '*') {
                    position += 2;
                    int commentEnd = R6.q_2.V0(str, "*/", position, false, 4);
                    if (commentEnd == -1) {
                        // For an unterminated block comment, the position moves to the end of
                        // input before the error is raised.
                        this.b = str.length();
                        f0.u_2.n(this, "Expected end of the block comment: \"*/\", but had EOF instead", 0, null, 6);
                        throw null;
                    }
                    next = commentEnd + 2;
                } else {
                    if (nextChar != '/') {
                        // A / not followed by * or / is left as an ordinary character.
                        break;
                    }
                    position += 2;
                    // A line comment runs to the next newline, or to the end of input when none
                    // follows.
                    next = R6.q_2.U0(str, '\n', position, false, 4);
                    if (next == -1) {
                        next = str.length();
                    }
                }
                position = next;
            } else {
                position++;
            }
        }
        this.b = position;
        return position;
    }
}
