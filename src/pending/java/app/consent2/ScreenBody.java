package app.consent2;

import app.banks.BookingVerificationScreen;
import app.driver.model.LegalEditionText;
import app.ui.screens.UiHelpers;

/**
 * Three nested bodies. Kind 2 pads kind 1, kind 1 shows the edition text and embeds kind 0, and
 * kind 0 shows the sha256 section.
 */
public final class ScreenBody implements I6.e {
    public final int kind;
    public final LegalEditionText model;

    public ScreenBody(LegalEditionText legalEditionText, int i) {
        this.kind = i;
        this.model = legalEditionText;
    }

    public static final Object invoke$lambda$0(LegalEditionText legalEditionText, z0.o_2 composer, int i) {
        // The body is skipped only when the low two bits equal 2 and composer.y() is true.
        if ((i & 3) == 2 && composer.y()) {
            composer.L();
        } else {
            UiHelpers.Sha256Section(legalEditionText.sha256, composer, 0);
        }
        return v6.z_2.a;
    }

    public static final Object invoke$lambda$1(LegalEditionText legalEditionText, z0.o_2 composer, int i) {
        if ((i & 3) == 2 && composer.y()) {
            composer.L();
        } else {
            // Passes a kind 0 ScreenBody for the same edition as the trailing slot, so the hash
            // renders inside the text block.
            BookingVerificationScreen.showFormattedItems(legalEditionText.text, legalEditionText.textFormat, null, legalEditionText.conditions, legalEditionText.personal, 0, legalEditionText.sha256, null, null, H0.c_2.b(1754262614, new ScreenBody(legalEditionText, 0), composer), composer, 805306368, 420);
        }
        return v6.z_2.a;
    }

    public static final Object invoke$lambda$2(LegalEditionText legalEditionText, z0.o_2 composer, int i) {
        if ((i & 3) == 2 && composer.y()) {
            composer.L();
        } else {
            // Wraps a kind 1 ScreenBody, so any kind other than 0 or 1 renders the full edition
            // with padding.
            BookingVerificationScreen.showPaddedContent(null, H0.c_2.b(-1897497388, new ScreenBody(legalEditionText, 1), composer), composer, 48);
        }
        return v6.z_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        z0.o_2 composer = (z0.o_2) obj;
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
