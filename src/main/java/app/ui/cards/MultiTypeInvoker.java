/*
 * Replays one of nine composable calls, each taking two objects, a flag and a changed mask.
 * Examples are a text block, a return-reason option, consent content, a card list and a discount
 * card. The caller passes variant directly, and it must match what is stored in first and second,
 * because invoke casts them by variant and a mismatch throws ClassCastException. Both constructors
 * store the same fields and differ only in parameter order.
 */
package app.ui.cards;

import java.util.List;

import app.banks.BookingVerificationScreen;
import app.booking.OnboardingUiState;
import app.booking.OnboardingViewModel;
import app.cards.CardScreens;
import app.account.CarReturnReasonCardKt;
import app.consent.GeoConsentScreensKt;
import app.decoder.PrimitiveDecoder;
import app.driver.model.CardStatus;
import app.driver.model.PayoutSuggestedCard;
import app.driver.model.ReturnReason;
import app.geo2.GeoOverview;
import app.consent.GeoScreenActions;
import app.shift.BonusUiKt;
import app.shift.DiscountModel;
import app.ui.screens.UiHelpers;
import app.payout.cards.PayoutCardsKt;

public final class MultiTypeInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Selects which composable this instance renders
    public final int variant;
    /**
     * First argument of the chosen call. By variant it is an AnnotatedString, ReturnReason,
     * GeoOverview, CardStatus, OnboardingUiState, String, PayoutSuggestedCard, String, or
     * DiscountModel.
     */
    public final Object first;
    /**
     * Second argument. By variant it is a TextStyle, callback, GeoScreenActions, List, view model,
     * Modifier, callback, String, or callback.
     */
    public final Object second;
    public final boolean flag;
    public final int changed;

    /**
     * Variant is stored as given and not range-checked, so any value outside 0 to 7 renders the
     * discount card.
     */
    public MultiTypeInvoker(Object first, Object second, boolean flag, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Stores the same fields as the other constructor, with flag placed before second in the
     * parameter list.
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
        switch (ordinal) {
            case 0:
                androidx.compose.runtime.Composer textComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean textFlag = this.flag;
                androidx.compose.ui.text.TextStyle textStyle = (androidx.compose.ui.text.TextStyle) secondArg;
                androidx.compose.ui.text.AnnotatedString text = (androidx.compose.ui.text.AnnotatedString) firstArg;
                // Bit 0 of the stored mask is set before updateChangedFlags. For example, 2
                // becomes 3.
                int textFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                // The style is read from second and the text from first, but the call takes the
                // text first, then the style, then the flag.
                BlockRenderer.INSTANCE.renderTextBlock(text, textStyle, textFlag, textComposer, textFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer reasonComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean reasonFlag = this.flag;
                kotlin.jvm.functions.Function0 onReasonClick = (kotlin.jvm.functions.Function0) secondArg;
                ReturnReason returnReason = (ReturnReason) firstArg;
                int reasonFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                // The flag is passed between the reason and its click callback.
                CarReturnReasonCardKt.returnReasonOption(returnReason, reasonFlag, onReasonClick, reasonComposer, reasonFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer consentComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean consentFlag = this.flag;
                // Only the overview, the flag and the actions come from this instance. The three
                // arguments between them are fixed as false, null and false.
                GeoConsentScreensKt.ConsentContent((GeoOverview) firstArg, consentFlag, false, null, false, (GeoScreenActions) secondArg, consentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer listComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean listFlag = this.flag;
                // second is passed as a raw List, so its element types are not checked here.
                UiHelpers.CardList((CardStatus) firstArg, (List) secondArg, listFlag, listComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer bindingComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                // This case reads first, second and changed from the fields again rather than from
                // the locals, which hold the same values.
                OnboardingUiState onboardingUiState = (OnboardingUiState) this.first;
                OnboardingViewModel onboardingViewModel = (OnboardingViewModel) this.second;
                boolean bindingFlag = this.flag;
                int bindingChanged = this.changed;
                BookingVerificationScreen.INSTANCE.CardBindingSection(onboardingUiState, onboardingViewModel, bindingFlag, bindingComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bindingChanged | 1));
                return kotlin.Unit.INSTANCE;
            case 5:
                androidx.compose.runtime.Composer backdropComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean backdropFlag = this.flag;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) secondArg;
                // Text from first, then the flag, then the Modifier from second.
                PrimitiveDecoder.Backdrop((String) firstArg, backdropFlag, modifier, backdropComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1));
                return kotlin.Unit.INSTANCE;
            case 6:
                androidx.compose.runtime.Composer confirmComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean confirmFlag = this.flag;
                kotlin.jvm.functions.Function0 onConfirm = (kotlin.jvm.functions.Function0) secondArg;
                // Card from first, then the flag, then the confirm callback from second.
                CardScreens.showCardConfirmation((PayoutSuggestedCard) firstArg, confirmFlag, onConfirm, confirmComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1));
                return kotlin.Unit.INSTANCE;
            case 7:
                androidx.compose.runtime.Composer rowComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean rowFlag = this.flag;
                // Both values are Strings and keep their stored order, with the flag after them.
                PayoutCardsKt.PayoutInfoRow((String) firstArg, (String) secondArg, rowFlag, rowComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer discountComposer = (androidx.compose.runtime.Composer) rawComposer;
                ((Number) rawChanged).intValue();
                boolean discountFlag = this.flag;
                // Reached by variant 8 and by any other value not matched above.
                DiscountModel discountModel = (DiscountModel) this.first;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.second;
                int discountFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedValue | 1);
                BonusUiKt.discountCard(discountModel, discountFlag, action, discountComposer, discountFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
