package app.consent2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.agreement.CardConsentScreenKt;
import app.documents.FormattedItemsKt;
import app.driver.model.LegalEditionText;
import app.ui.screens.UiHelpers;

/**
 * Three nested bodies. Kind 2 pads kind 1, kind 1 shows the edition text and embeds kind 0, and
 * kind 0 shows the sha256 section.
 */
public final class ScreenBody implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final LegalEditionText model;

    public ScreenBody(LegalEditionText legalEditionText, int i) {
        this.kind = i;
        this.model = legalEditionText;
    }

    public static final Object invoke$lambda$0(LegalEditionText legalEditionText, Composer composer, int i) {
        // The body is skipped only when the low two bits equal 2 and composer.getSkipping() is true.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            UiHelpers.Sha256Section(legalEditionText.getSha256(), composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    public static final Object invoke$lambda$1(LegalEditionText legalEditionText, Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Passes a kind 0 ScreenBody for the same edition as the trailing slot, so the hash
            // renders inside the text block. (The personal edition's conditions, which the
            // markdown reader filled in, are not filled in by the plain reader.)
            FormattedItemsKt.showFormattedItems(legalEditionText.getTitle(), legalEditionText.getText(), 8, legalEditionText.getSha256(), null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1754262614, true, new ScreenBody(legalEditionText, 0), composer, 54), composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    public static final Object invoke$lambda$2(LegalEditionText legalEditionText, Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Wraps a kind 1 ScreenBody, so any kind other than 0 or 1 renders the full edition
            // with padding.
            CardConsentScreenKt.showPaddedContent(null, ComposableLambdaKt.rememberComposableLambda(-1897497388, true, new ScreenBody(legalEditionText, 1), composer, 54), composer, 48);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                return invoke$lambda$0(this.model, composer, ((Number) obj2).intValue());
            case 1:
                return invoke$lambda$1(this.model, composer, ((Number) obj2).intValue());
            default:
                return invoke$lambda$2(this.model, composer, ((Number) obj2).intValue());
        }
    }
}
