/*
 * Renders one Compose content slot, chosen by kind, each time it is called with a Composer and a
 * changed-flags number. Every branch first masks the flags with 3. When the result is 2 and the
 * composer is skipping, it skips the whole group; otherwise it emits. Kinds 0 to 4 emit a
 * TextButton whose click handler is content. Kinds 0, 1 and 3 wrap a fresh ButtonLabelContent in a
 * remembered lambda, while kinds 2 and 4 reuse shared lambdas from BankContent and PayoutContent.
 * The default branch emits an animated switch instead.
 */
package app.consent;

import app.bank.BankContent;
import app.driver.model.CashOrdersState;
import app.payout.PayoutContent;
import app.shift.UiWidgets;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * kind selects the content. Kinds 0 to 4 cast content to Function0 and the default casts it to
 * CashOrdersState, so a mismatched pair throws ClassCastException.
 */
public final class ComposableContent implements Function2 {
    public final int kind;
    public final Object content;
    /**
     * expanded is read on every call. It goes into each ButtonLabelContent, is negated into the
     * enabled flag for kinds 1 to 4, and is negated again as the switch's second argument in the
     * default branch.
     */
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
                Composer composer = (Composer) obj1;
                // Only the low two bits decide skipping. For example, a flags value of 6 gives 6 &
                // 3 = 2, so the button is skipped while the composer is skipping; 5 gives 1, so
                // the button is always emitted.
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    ButtonLabelContent label = new ButtonLabelContent(0, this.expanded);
                    Function0 onRequest = (Function0) this.content;
                    ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(303818026, true, label, composer, 54);
                    // The literal false sits in the enabled slot, but the last argument 510 has
                    // bit 2 set (510 = 506 + 4). Under Kotlin's default-argument mask that slot
                    // therefore takes its default, so kind 0 uses expanded only in the label and
                    // not for enabling.
                    ButtonKt.TextButton(onRequest, null, false, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    ButtonLabelContent label = new ButtonLabelContent(1, this.expanded);
                    Function0 onRequest = (Function0) this.content;
                    boolean isEnabled = !this.expanded;
                    ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(1723247731, true, label, composer, 54);
                    // Passing isEnabled takes effect because mask 506 clears bit 2, so the enabled
                    // slot is used as given. With expanded true, isEnabled is false and the button
                    // is disabled.
                    ButtonKt.TextButton(onRequest, null, isEnabled, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    Function0 onRequest = (Function0) this.content;
                    boolean isEnabled = !this.expanded;
                    // No label object is built here; the button's content is the single static
                    // lambda from BankContent, so it is the same object whatever expanded is.
                    ComposableLambda composableLambda = BankContent.lambda;
                    ButtonKt.TextButton(onRequest, null, isEnabled, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    ButtonLabelContent label = new ButtonLabelContent(3, this.expanded);
                    Function0 onRequest = (Function0) this.content;
                    boolean isEnabled = !this.expanded;
                    ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(765243302, true, label, composer, 54);
                    ButtonKt.TextButton(onRequest, null, isEnabled, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    Function0 onRequest = (Function0) this.content;
                    boolean isEnabled = !this.expanded;
                    ComposableLambda composableLambda = PayoutContent.lambda;
                    ButtonKt.TextButton(onRequest, null, isEnabled, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj1;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.getSkipping()) {
                    CashOrdersState state = (CashOrdersState) this.content;
                    // Any kind outside 0 to 4 lands here. The switch value comes from
                    // state.enabled, and expanded true passes false as the second argument.
                    UiWidgets.animatedSwitch(state.enabled, !this.expanded, null, true, composer, 3072, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
