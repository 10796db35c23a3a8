/*
 * Stores the arguments of one of three composable calls and replays that call when invoked with a
 * Composer and a boxed int. Each constructor fixes variant at 0, 1 or 2 and packs its arguments
 * into the shared generic fields. invoke switches on variant, casts the fields back to the types
 * that constructor stored, and forwards them with the stored masks. All fields are final, so one
 * instance replays the same call with the same values every time.
 */
package app.ui.cards;

import app.screens2.OnboardingScreens;
import app.ui.screens.PayoutUiHelpersKt;
import app.ui.screens2.LoweredUiKt;

public final class ChangedBlockInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Selects which composable this instance renders
    public final int variant;
    /**
     * Modifier for variants 0 and 1, and the dismiss callback for variant 2. It is read back with
     * a cast that must match the constructor that set variant.
     */
    public final Object leadingArg;
    /**
     * Content lambda for variant 0, value callback for variant 1, or the text for variant 2.
     */
    public final Object trailingArg;
    public final boolean flag;
    /**
     * Changed mask for variants 0 and 2, but the hour value for variant 1.
     */
    public final int leadingInt;
    /**
     * Changed mask for variant 1, and the defaults mask for variants 0 and 2.
     */
    public final int trailingInt;
    public ChangedBlockInvoker(int value, boolean flag, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function1 onValue, int changed) {
        this.variant = 1;
        this.leadingInt = value;
        this.flag = flag;
        this.leadingArg = modifier;
        this.trailingArg = onValue;
        this.trailingInt = changed;
    }
    public ChangedBlockInvoker(androidx.compose.ui.Modifier modifier, boolean flag, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changed, int defaults) {
        this.variant = 0;
        this.leadingArg = modifier;
        this.flag = flag;
        this.trailingArg = content;
        this.leadingInt = changed;
        this.trailingInt = defaults;
    }
    public ChangedBlockInvoker(kotlin.jvm.functions.Function0 onDismiss, String text, boolean flag, int changed, int defaults) {
        this.variant = 2;
        this.leadingArg = onDismiss;
        this.trailingArg = text;
        this.flag = flag;
        this.leadingInt = changed;
        this.trailingInt = defaults;
    }
    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer cardComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                androidx.compose.ui.Modifier cardModifier = (androidx.compose.ui.Modifier) this.leadingArg;
                boolean cardFlag = this.flag;
                Object content = this.trailingArg;
                // Bit 0 is set on the stored mask before updateChangedFlags. For example, a stored
                // 6 becomes 7 before the call.
                int cardFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.leadingInt | 1);
                int cardDefaults = this.trailingInt;
                // The three zero floats fill KitCard's numeric parameters in place of stored
                // values.
                LoweredUiKt.KitCard(cardModifier, 0f, 0f, 0f, cardFlag, (androidx.compose.runtime.internal.ComposableLambdaImpl) content, cardComposer, cardFlags, cardDefaults);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer hourComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                int value = this.leadingInt;
                boolean hourFlag = this.flag;
                androidx.compose.ui.Modifier hourModifier = (androidx.compose.ui.Modifier) this.leadingArg;
                kotlin.jvm.functions.Function1 onValue = (kotlin.jvm.functions.Function1) this.trailingArg;
                // Here the changed mask comes from trailingInt, because leadingInt holds the hour
                // value.
                int hourFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.trailingInt | 1);
                PayoutUiHelpersKt.HourCell(value, hourFlag, hourModifier, onValue, hourComposer, hourFlags);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer dialogComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) this.leadingArg;
                String text = (String) this.trailingArg;
                boolean dialogFlag = this.flag;
                int dialogChanged = this.leadingInt;
                int dialogFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(dialogChanged | 1);
                int dialogDefaults = this.trailingInt;
                // Text goes first and the callback second, the reverse of the order they are
                // stored in.
                OnboardingScreens.DismissNotice(text, onDismiss, dialogComposer, dialogFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
