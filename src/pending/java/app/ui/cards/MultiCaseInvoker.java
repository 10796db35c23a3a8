package app.ui.cards;

import app.consent.GeoConsentScreensKt;
import app.decoder.PrimitiveDecoder;
import app.driver.model.AccountDeletionState;
import app.payout.ui.OnboardingViewModel;
import app.payout.widgets.PayoutUiHelpers;
import app.screens.AppScreens;

/**
 * Replays one of five calls. Each constructor fixes the variant and decides which untyped field
 * holds which argument, so invoke's casts must match that constructor.
 */
public final class MultiCaseInvoker implements I6.e {
    // Selects which composable this instance renders
    public final int variant;
    public final I6.a_2 action;
    public final Object middleArg;
    public final Object lastArg;
    public final Object leadingArg;
    public final boolean flag;
    public final int changed;
    public final int defaults;
    /**
     * Variant 4: leadingArg is the view model, middleArg the state and lastArg the second action.
     */
    public MultiCaseInvoker(OnboardingViewModel viewModel, AccountDeletionState state, boolean flag, I6.a_2 action, I6.a_2 secondAction, int changed, int defaults) {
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
     * Variant 2: middleArg holds the painter and lastArg holds the label.
     */
    public MultiCaseInvoker(String text, boolean flag, V0.a_2 painter, I6.a_2 action, String label, int changed, int defaults) {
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
     * Variant 1 reverses variant 2's layout: lastArg holds the icon and middleArg holds the label.
     */
    public MultiCaseInvoker(String text, boolean flag, I6.a_2 action, Y0.f_2 icon, String label, int changed, int defaults) {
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
     * Variant 0: middleArg holds the modifier and lastArg holds the icon.
     */
    public MultiCaseInvoker(String text, I6.a_2 action, L0.q_2 modifier, Y0.f_2 icon, boolean flag, int changed, int defaults) {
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
     * Variant 3: middleArg and lastArg hold the second and third actions, and leadingArg holds the
     * text.
     */
    public MultiCaseInvoker(I6.a_2 action, I6.a_2 secondAction, I6.a_2 thirdAction, String text, boolean flag, int changed, int defaults) {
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
        int variant = this.variant;
        int defaults = this.defaults;
        int changedValue = this.changed;
        // The default branch handles variant 4. These constructors cannot set any value outside 0
        // to 4.
        switch (variant) {
            case 0:
                z0.o_2 buttonComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                String buttonText = (String) this.leadingArg;
                I6.a_2 buttonAction = this.action;
                L0.q_2 buttonModifier = (L0.q_2) this.middleArg;
                Y0.f_2 buttonIcon = (Y0.f_2) this.lastArg;
                boolean buttonFlag = this.flag;
                // Every branch sets bit 0 of the stored changed bits (8 becomes 9) and passes
                // defaults unchanged. rawChanged is unboxed but ignored, though null or a
                // non-Number still throws.
                int buttonFlags = z0.d_2.Z(changedValue | 1);
                PayoutUiHelpers.SecondaryButton(buttonText, buttonAction, buttonModifier, buttonIcon, buttonFlag, buttonComposer, buttonFlags, defaults);
                return v6.z_2.a;
            case 1:
                z0.o_2 pdfComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                String pdfText = (String) this.leadingArg;
                boolean pdfFlag = this.flag;
                I6.a_2 pdfAction = this.action;
                Y0.f_2 pdfIcon = (Y0.f_2) this.lastArg;
                // In this variant the label comes from middleArg, not lastArg. Reading lastArg
                // here would hit the icon and throw ClassCastException.
                String pdfLabel = (String) this.middleArg;
                int pdfFlags = z0.d_2.Z(changedValue | 1);
                AppScreens.PdfOpenButton(pdfText, pdfFlag, pdfAction, pdfIcon, pdfLabel, pdfComposer, pdfFlags, defaults);
                return v6.z_2.a;
            case 2:
                z0.o_2 sheetComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                String sheetText = (String) this.leadingArg;
                boolean sheetFlag = this.flag;
                V0.a_2 sheetPainter = (V0.a_2) this.middleArg;
                I6.a_2 sheetAction = this.action;
                String sheetLabel = (String) this.lastArg;
                int sheetFlags = z0.d_2.Z(changedValue | 1);
                GeoConsentScreensKt.ConsentDetailsSheet(sheetText, sheetFlag, sheetPainter, sheetAction, sheetLabel, sheetComposer, sheetFlags, defaults);
                return v6.z_2.a;
            case 3:
                z0.o_2 agreementComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                I6.a_2 thirdAction = (I6.a_2) this.lastArg;
                String agreementText = (String) this.leadingArg;
                int agreementFlags = z0.d_2.Z(changedValue | 1);
                // The call takes the three actions first, then the text and flag, which is not the
                // order the fields were filled in.
                AppScreens.AgreementScreen(this.action, (I6.a_2) this.middleArg, thirdAction, agreementText, this.flag, agreementComposer, agreementFlags, defaults);
                return v6.z_2.a;
            default:
                z0.o_2 dialogComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                AccountDeletionState accountDeletionState = (AccountDeletionState) this.middleArg;
                I6.a_2 secondAction = (I6.a_2) this.lastArg;
                OnboardingViewModel onboardingViewModel = (OnboardingViewModel) this.leadingArg;
                int dialogFlags = z0.d_2.Z(changedValue | 1);
                PrimitiveDecoder.AppDialog(onboardingViewModel, accountDeletionState, this.flag, this.action, secondAction, dialogComposer, dialogFlags, defaults);
                return v6.z_2.a;
        }
    }
}
