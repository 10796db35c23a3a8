/*
 * Shows a RulesEdition through a pair of composable lambdas chosen by caseIndex. Case 0 passes the
 * edition's title, text and SHA-256 to showFormattedItems. Any other index builds a new case-0
 * PageContent for the same edition and hands it, as a remembered composable lambda, to
 * showPaddedContent. So the non-zero instance is the outer padded wrapper and case 0 is its
 * content.
 */
package app.consent2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.agreement.CardConsentScreenKt;
import app.documents.FormattedItemsKt;
import app.driver.model.RulesEdition;
import kotlin.Unit;

public final class PageContent implements kotlin.jvm.functions.Function2 {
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
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    RulesEdition rulesEdition = this.data;
                    // Here the SHA-256 string fills the argument where SigningContent passes its
                    // Pair key. Both trailing callbacks are null, so no end-of-text action is
                    // attached.
                    FormattedItemsKt.showFormattedItems(rulesEdition.getTitle(), rulesEdition.getText(), 8, rulesEdition.getSha256(), null, null, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Only the case-0 instance is built here, so this nesting goes at most one
                    // level deep.
                    CardConsentScreenKt.showPaddedContent(null, ComposableLambdaKt.rememberComposableLambda(-967296028, true, new PageContent(this.data, 0), composer2, 54), composer2, 48);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
