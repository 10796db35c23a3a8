/*
 * Replays one of five composable calls, picked by the constructor used: a secondary button, a PDF
 * open button, a consent details sheet, an agreement screen or an app dialog. Each constructor
 * fixes variant and spreads its arguments over the shared fields action, leadingArg, middleArg and
 * lastArg, so their meaning differs per variant. invoke casts them back according to variant and
 * forwards them with the stored masks. A cast that does not match what the constructor stored
 * throws ClassCastException, so any new constructor must agree with its switch case.
 */
package app.ui.cards;

import app.consent.GeoConsentScreensKt;
import app.decoder.PrimitiveDecoder;
import app.driver.model.AccountDeletionState;
import app.payout.ui.OnboardingViewModel;
import app.ui.buttons.ButtonsKt;
import app.screens.AppScreens;

public final class MultiCaseInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Selects which composable this instance renders
    public final int variant;
    /**
     * Callback set by every constructor. Where a call takes several callbacks, this is the first
     * one.
     */
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Modifier for variant 0, label for variant 1, painter for variant 2, second callback for
     * variant 3, or deletion state for variant 4.
     */
    public final Object middleArg;
    /**
     * Icon for variants 0 and 1, label for variant 2, third callback for variant 3, or second
     * callback for variant 4.
     */
    public final Object lastArg;
    /**
     * View model for variant 4, and the text for every other variant.
     */
    public final Object leadingArg;
    public final boolean flag;
    public final int changed;
    public final int defaults;
    /**
     * Variant 4, the dialog. secondAction is stored in lastArg.
     */
    public MultiCaseInvoker(OnboardingViewModel viewModel, AccountDeletionState state, boolean flag, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 secondAction, int changed, int defaults) {
        this.variant = 4;
        this.leadingArg = viewModel;
        this.middleArg = state;
        this.flag = flag;
        this.action = action;
        this.lastArg = secondAction;
        this.changed = changed;
        this.defaults = defaults;
    }
    /**
     * Variant 2. The painter sits in middleArg and the label in lastArg, the reverse of variant
     * 1's placement.
     */
    public MultiCaseInvoker(String text, boolean flag, androidx.compose.ui.graphics.painter.Painter painter, kotlin.jvm.functions.Function0 action, String label, int changed, int defaults) {
        this.variant = 2;
        this.leadingArg = text;
        this.flag = flag;
        this.middleArg = painter;
        this.action = action;
        this.lastArg = label;
        this.changed = changed;
        this.defaults = defaults;
    }
    /**
     * Variant 1. The label goes in middleArg and the icon in lastArg.
     */
    public MultiCaseInvoker(String text, boolean flag, kotlin.jvm.functions.Function0 action, androidx.compose.ui.graphics.vector.ImageVector icon, String label, int changed, int defaults) {
        this.variant = 1;
        this.leadingArg = text;
        this.flag = flag;
        this.action = action;
        this.lastArg = icon;
        this.middleArg = label;
        this.changed = changed;
        this.defaults = defaults;
    }
    /**
     * Variant 0. The flag arrives after the icon here, but the button call takes it before the
     * icon.
     */
    public MultiCaseInvoker(String text, kotlin.jvm.functions.Function0 action, androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.vector.ImageVector icon, boolean flag, int changed, int defaults) {
        this.variant = 0;
        this.leadingArg = text;
        this.action = action;
        this.middleArg = modifier;
        this.lastArg = icon;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
    /**
     * Variant 3. The three callbacks fill action, middleArg and lastArg in the order given.
     */
    public MultiCaseInvoker(kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, String text, boolean flag, int changed, int defaults) {
        this.variant = 3;
        this.action = action;
        this.middleArg = secondAction;
        this.lastArg = thirdAction;
        this.leadingArg = text;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        // Both masks are read once up front and shared by every case below.
        int variant = this.variant;
        int defaults = this.defaults;
        int changedValue = this.changed;
        // Any variant outside 0 to 3 takes the dialog branch, and only the first constructor sets
        // such a value (4).
        switch (variant) {
            case 0:
                androidx.compose.runtime.Composer buttonComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                String buttonText = (String) this.leadingArg;
                kotlin.jvm.functions.Function0 buttonAction = this.action;
                androidx.compose.ui.Modifier buttonModifier = (androidx.compose.ui.Modifier) this.middleArg;
                androidx.compose.ui.graphics.vector.ImageVector buttonIcon = (androidx.compose.ui.graphics.vector.ImageVector) this.lastArg;
                boolean buttonFlag = this.flag;
                // The defaults remap moves bit 3 to bit 4 and bit 4 to bit 3, leaving other bits
                // as they are. For example, defaults 8 gives (8 & ~24) = 0, plus (8 & 8) << 1 =
                // 16, plus (8 & 16) >> 1 = 0, which is 16.
                int buttonFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                // The button takes enabled before the icon: their default bits (3 and 4) trade places.
                ButtonsKt.SecondaryButton(buttonText, buttonAction, buttonModifier, buttonFlag, buttonIcon, buttonComposer, buttonFlags, (defaults & ~24) | (defaults & 8) << 1 | (defaults & 16) >> 1);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer pdfComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                String pdfText = (String) this.leadingArg;
                boolean pdfFlag = this.flag;
                kotlin.jvm.functions.Function0 pdfAction = this.action;
                androidx.compose.ui.graphics.vector.ImageVector pdfIcon = (androidx.compose.ui.graphics.vector.ImageVector) this.lastArg;
                String pdfLabel = (String) this.middleArg;
                int pdfFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                // Arguments go in stored order, and the defaults mask is passed unchanged.
                AppScreens.PdfOpenButton(pdfText, pdfFlag, pdfAction, pdfIcon, pdfLabel, pdfComposer, pdfFlags, defaults);
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer sheetComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                String sheetText = (String) this.leadingArg;
                boolean sheetFlag = this.flag;
                androidx.compose.ui.graphics.painter.Painter sheetPainter = (androidx.compose.ui.graphics.painter.Painter) this.middleArg;
                kotlin.jvm.functions.Function0 sheetAction = this.action;
                String sheetLabel = (String) this.lastArg;
                int sheetFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                GeoConsentScreensKt.ConsentDetailsSheet(sheetText, sheetFlag, null, sheetAction, null, sheetComposer, sheetFlags, 0);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer agreementComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                kotlin.jvm.functions.Function0 thirdAction = (kotlin.jvm.functions.Function0) this.lastArg;
                String agreementText = (String) this.leadingArg;
                int agreementFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                // The callbacks go in the order the constructor received them: action, then
                // middleArg, then lastArg.
                AppScreens.AgreementScreen(this.action, (kotlin.jvm.functions.Function0) this.middleArg, thirdAction, agreementText, this.flag, agreementComposer, agreementFlags, defaults);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer dialogComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                AccountDeletionState accountDeletionState = (AccountDeletionState) this.middleArg;
                kotlin.jvm.functions.Function0 secondAction = (kotlin.jvm.functions.Function0) this.lastArg;
                OnboardingViewModel onboardingViewModel = (OnboardingViewModel) this.leadingArg;
                int dialogFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                // View model, state and flag come first, then both callbacks in constructor order,
                // along with the stored defaults mask.
                PrimitiveDecoder.AppDialog(onboardingViewModel, accountDeletionState, this.flag, this.action, secondAction, dialogComposer, dialogFlags, defaults);
                return kotlin.Unit.INSTANCE;
        }
    }
}
