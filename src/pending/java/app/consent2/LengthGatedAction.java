package app.consent2;

/**
 * Runs the wrapped action only when the current text is at least minLength characters long. All
 * kinds behave the same.
 */
public final class LengthGatedAction implements I6.a_2 {
    public final int kind;
    public final int minLength;
    public final I6.a_2 action;
    public final z0.U_2 textState;

    /**
     * kind is the last constructor argument, and minLength is the first.
     */
    public LengthGatedAction(int i, I6.a_2 action, z0.U_2 mutableState, int i2) {
        this.kind = i2;
        this.minLength = i;
        this.action = action;
        this.textState = mutableState;
    }

    public static final Object invoke$lambda$0(I6.a_2 action, z0.U_2 mutableState, int i) {
        // length() counts UTF-16 units, so a minLength of 4 needs four chars, not four code
        // points.
        if (((String) mutableState.getValue()).length() >= i) {
            action.invoke();
        }
        return v6.z_2.a;
    }

    public static final Object invoke$lambda$1(I6.a_2 action, z0.U_2 mutableState, int i) {
        if (((String) mutableState.getValue()).length() >= i) {
            action.invoke();
        }
        return v6.z_2.a;
    }

    public static final Object invoke$lambda$2(I6.a_2 action, z0.U_2 mutableState, int i) {
        if (((String) mutableState.getValue()).length() >= i) {
            action.invoke();
        }
        return v6.z_2.a;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 takes the third branch.
        switch (this.kind) {
            case 0:
                return invoke$lambda$0(this.action, this.textState, this.minLength);
            case 1:
                return invoke$lambda$1(this.action, this.textState, this.minLength);
            default:
                return invoke$lambda$2(this.action, this.textState, this.minLength);
        }
    }
}
