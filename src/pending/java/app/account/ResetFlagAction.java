package app.account;

public final class ResetFlagAction implements I6.a_2 {
    public final int kind;
    public final I6.a_2 action;
    public final z0.U_2 flag;

    public ResetFlagAction(I6.a_2 action, z0.U_2 mutableState, int i) {
        this.kind = i;
        this.action = action;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return v6.z_2.a;
            case 1:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return v6.z_2.a;
            case 2:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return v6.z_2.a;
            case 3:
                this.flag.setValue(Boolean.TRUE);
                this.action.invoke();
                return v6.z_2.a;
            case 4:
                // Kind 4 and every other value leave the flag untouched and run the action only
                // while it is false.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return v6.z_2.a;
            default:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return v6.z_2.a;
        }
    }
}
