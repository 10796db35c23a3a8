package app.consent2;

/**
 * Every caseIndex takes the same steps: copy source into target, then hand the source value to
 * onChange.
 */
public final class SyncTextAction implements I6.Function0 {
    public final int caseIndex;
    public final I6.Function1 onChange;
    public final z0.U_2 source;
    public final z0.U_2 target;

    public SyncTextAction(I6.Function1 consumer, z0.U_2 mutableState, z0.U_2 mutableState2, int i) {
        this.caseIndex = i;
        this.onChange = consumer;
        this.source = mutableState;
        this.target = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                z0.M0_2 input = this.source;
                String value = (String) input.getValue();
                // target is written first, so onChange already sees the new value there.
                this.target.setValue(value);
                String value1 = (String) input.getValue();
                this.onChange.invoke(value1);
                return v6.Unit.INSTANCE;
            }
            default: {
                z0.M0_2 input = this.source;
                String value = (String) input.getValue();
                this.target.setValue(value);
                String value1 = (String) input.getValue();
                this.onChange.invoke(value1);
                return v6.Unit.INSTANCE;
            }
        }
    }
}
