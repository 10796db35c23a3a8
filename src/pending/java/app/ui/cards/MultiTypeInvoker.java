package app.ui.cards;

import java.util.List;

import app.banks.BookingVerificationScreen;
import app.booking.OnboardingUiState;
import app.booking.OnboardingViewModel;
import app.cards.CardScreens;
import app.common.ApiException;
import app.consent.GeoConsentScreensKt;
import app.decoder.PrimitiveDecoder;
import app.driver.model.CardStatus;
import app.driver.model.PayoutSuggestedCard;
import app.driver.model.ReturnReason;
import app.geo2.GeoOverview;
import app.shift.BonusUiKt;
import app.shift.DiscountModel;
import app.ui.screens.UiHelpers;
import app.ui.support.UiSupport;

/**
 * Replays one of nine calls from two untyped arguments. The caller's variant decides how first and
 * second are cast, so a mismatch throws ClassCastException only when invoke runs.
 */
public final class MultiTypeInvoker implements I6.e {
    // Selects which composable this instance renders
    public final int variant;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int changed;

    public MultiTypeInvoker(Object first, Object second, boolean flag, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Fills the same fields as the other constructor. Only the position of flag in the parameter
     * list differs.
     */
    public MultiTypeInvoker(Object first, boolean flag, Object second, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        int ordinal = this.variant;
        int changedValue = this.changed;
        Object secondArg = this.second;
        Object firstArg = this.first;
        // The variants are: 0 text block, 1 return reason, 2 consent, 3 card list, 4 card binding,
        // 5 backdrop, 6 card confirmation and 7 titled row. Any other value renders the discount
        // card.
        switch (ordinal) {
            case 0:
                z0.o_2 textComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean textFlag = this.flag;
                t1.K_2 textStyle = (t1.K_2) secondArg;
                t1.f_2 text = (t1.f_2) firstArg;
                // Every branch sets bit 0 of the stored changed bits (10 becomes 11). rawChanged
                // is unboxed only, so a null or non-Number value still fails.
                int textFlags = z0.d_2.Z(changedValue | 1);
                BlockRenderer.renderTextBlock(text, textStyle, textFlag, textComposer, textFlags);
                return v6.z_2.a;
            case 1:
                z0.o_2 reasonComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean reasonFlag = this.flag;
                I6.a_2 onReasonClick = (I6.a_2) secondArg;
                ReturnReason returnReason = (ReturnReason) firstArg;
                int reasonFlags = z0.d_2.Z(changedValue | 1);
                ApiException.returnReasonOption(returnReason, reasonFlag, onReasonClick, reasonComposer, reasonFlags);
                return v6.z_2.a;
            case 2:
                z0.o_2 consentComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean consentFlag = this.flag;
                GeoConsentScreensKt.ConsentContent((GeoOverview) firstArg, consentFlag, (B.l_2) secondArg, consentComposer, z0.d_2.Z(changedValue | 1));
                return v6.z_2.a;
            case 3:
                z0.o_2 listComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean listFlag = this.flag;
                // secondArg is cast to a raw List, so element types are not checked here.
                UiHelpers.CardList((CardStatus) firstArg, (List) secondArg, listFlag, listComposer, z0.d_2.Z(changedValue | 1));
                return v6.z_2.a;
            case 4:
                z0.o_2 bindingComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                // Reads the fields directly, which hold the same values as firstArg and secondArg.
                OnboardingUiState onboardingUiState = (OnboardingUiState) this.first;
                OnboardingViewModel onboardingViewModel = (OnboardingViewModel) this.second;
                boolean bindingFlag = this.flag;
                int bindingChanged = this.changed;
                BookingVerificationScreen.CardBindingSection(onboardingUiState, onboardingViewModel, bindingFlag, bindingComposer, z0.d_2.Z(bindingChanged | 1));
                return v6.z_2.a;
            case 5:
                z0.o_2 backdropComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean backdropFlag = this.flag;
                L0.q_2 modifier = (L0.q_2) secondArg;
                PrimitiveDecoder.Backdrop((String) firstArg, backdropFlag, modifier, backdropComposer, z0.d_2.Z(changedValue | 1));
                return v6.z_2.a;
            case 6:
                z0.o_2 confirmComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean confirmFlag = this.flag;
                I6.a_2 onConfirm = (I6.a_2) secondArg;
                CardScreens.showCardConfirmation((PayoutSuggestedCard) firstArg, confirmFlag, onConfirm, confirmComposer, z0.d_2.Z(changedValue | 1));
                return v6.z_2.a;
            case 7:
                z0.o_2 rowComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean rowFlag = this.flag;
                UiSupport.titledValueRow((String) firstArg, (String) secondArg, rowFlag, rowComposer, z0.d_2.Z(changedValue | 1));
                return v6.z_2.a;
            default:
                z0.o_2 discountComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                boolean discountFlag = this.flag;
                DiscountModel discountModel = (DiscountModel) this.first;
                I6.a_2 action = (I6.a_2) this.second;
                int discountFlags = z0.d_2.Z(changedValue | 1);
                BonusUiKt.discountCard(discountModel, discountFlag, action, discountComposer, discountFlags);
                return v6.z_2.a;
        }
    }
}
