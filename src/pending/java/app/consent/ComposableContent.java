package app.consent;

import app.bank.BankContent;
import app.driver.model.CashOrdersState;
import app.payout.PayoutContent;
import app.shift.UiWidgets;

/**
 * kind selects the content. Kinds 0 to 4 cast content to I6.a_2 and the default casts it to
 * CashOrdersState, so a mismatched pair throws ClassCastException.
 */
public final class ComposableContent implements I6.e {
    public final int kind;
    public final Object content;
    public final boolean expanded;

    public ComposableContent(int kind, Object content, boolean expanded) {
        this.kind = kind;
        this.content = content;
        this.expanded = expanded;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        switch (this.kind) {
            case 0: {
                z0.o_2 composer = (z0.o_2) obj1;
                // Only the low two bits of the second argument count: 6 & 3 = 2, 7 & 3 = 3.
                // Drawing is skipped, and composer.L() called, only when they equal 2 and
                // composer.y() is true.
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.y()) {
                    ButtonLabelContent label = new ButtonLabelContent(0, this.expanded);
                    I6.a_2 onRequest = (I6.a_2) this.content;
                    H0.b_2 composableLambda = H0.c_2.b(303818026, label, composer);
                    // Kind 0 always passes false as the third argument, while kinds 1 to 4 pass
                    // !expanded. Its last argument also differs from theirs, so change the two
                    // together.
                    v0.c1_2.f(onRequest, null, false, null, null, null, null, null, null, composableLambda, composer, 805306368, 510);
                } else {
                    composer.L();
                }
                return v6.z_2.a;
            }
            case 1: {
                z0.o_2 composer = (z0.o_2) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.y()) {
                    ButtonLabelContent label = new ButtonLabelContent(1, this.expanded);
                    I6.a_2 onRequest = (I6.a_2) this.content;
                    // A true expanded disables the button.
                    boolean isEnabled = !this.expanded;
                    H0.b_2 composableLambda = H0.c_2.b(1723247731, label, composer);
                    v0.c1_2.f(onRequest, null, isEnabled, null, null, null, null, null, null, composableLambda, composer, 805306368, 506);
                } else {
                    composer.L();
                }
                return v6.z_2.a;
            }
            case 2: {
                z0.o_2 composer = (z0.o_2) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.y()) {
                    I6.a_2 onRequest = (I6.a_2) this.content;
                    boolean isEnabled = !this.expanded;
                    // Kinds 2 and 4 reuse a shared static lambda instead of a ButtonLabelContent,
                    // so here expanded only affects enabling.
                    H0.b_2 composableLambda = BankContent.lambda;
                    v0.c1_2.f(onRequest, null, isEnabled, null, null, null, null, null, null, composableLambda, composer, 805306368, 506);
                } else {
                    composer.L();
                }
                return v6.z_2.a;
            }
            case 3: {
                z0.o_2 composer = (z0.o_2) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.y()) {
                    ButtonLabelContent label = new ButtonLabelContent(3, this.expanded);
                    I6.a_2 onRequest = (I6.a_2) this.content;
                    boolean isEnabled = !this.expanded;
                    H0.b_2 composableLambda = H0.c_2.b(765243302, label, composer);
                    v0.c1_2.f(onRequest, null, isEnabled, null, null, null, null, null, null, composableLambda, composer, 805306368, 506);
                } else {
                    composer.L();
                }
                return v6.z_2.a;
            }
            case 4: {
                z0.o_2 composer = (z0.o_2) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.y()) {
                    I6.a_2 onRequest = (I6.a_2) this.content;
                    boolean isEnabled = !this.expanded;
                    H0.b_2 composableLambda = PayoutContent.lambda;
                    v0.c1_2.f(onRequest, null, isEnabled, null, null, null, null, null, null, composableLambda, composer, 805306368, 506);
                } else {
                    composer.L();
                }
                return v6.z_2.a;
            }
            default: {
                z0.o_2 composer = (z0.o_2) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.y()) {
                    CashOrdersState state = (CashOrdersState) this.content;
                    // The default kind passes the state's enabled flag with !expanded as the
                    // second argument.
                    UiWidgets.animatedSwitch(state.enabled, !this.expanded, null, true, composer, 3072, 4);
                } else {
                    composer.L();
                }
                return v6.z_2.a;
            }
        }
    }
}
