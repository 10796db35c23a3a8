package app.consent2;

import app.banks.BookingVerificationScreen;
import app.driver.model.RulesEdition;

/**
 * caseIndex 0 shows a rules edition. Other values wrap that view in padded content.
 */
public final class PageContent implements I6.Function2 {
    public final int caseIndex;
    public final RulesEdition data;

    public PageContent(RulesEdition rulesEdition, int i) {
        this.caseIndex = i;
        this.data = rulesEdition;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                z0.o_2 composer = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    RulesEdition rulesEdition = this.data;
                    // Unlike the signing text, the key here is sha256 alone and no end-of-text
                    // callback is passed.
                    BookingVerificationScreen.showFormattedItems(rulesEdition.text, rulesEdition.textFormat, null, null, false, 0, rulesEdition.sha256, null, null, null, composer, 0, 956);
                }
                return v6.Unit.INSTANCE;
            }
            default: {
                z0.o_2 composer2 = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.y()) {
                    composer2.L();
                } else {
                    BookingVerificationScreen.showPaddedContent(null, H0.c_2.b(-967296028, new PageContent(this.data, 0), composer2), composer2, 48);
                }
                return v6.Unit.INSTANCE;
            }
        }
    }
}
