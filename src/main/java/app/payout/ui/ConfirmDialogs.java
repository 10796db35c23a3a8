/*
 * Supplies the confirm-dialog texts as composable lambda bodies. Three shared instances, one per
 * kind, are handed to ComposableLambdas. Each call either skips or draws one material3 Text line
 * with a fixed string, colour and AppFonts style.
 */
package app.payout.ui;

import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import app.ui.screens2.LoweredCallsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one confirm-dialog text per $kind through material3 Text. Kinds 0 and 1 are titles in primaryText
 * at size 17. Any other kind gives the smaller secondaryText line at size 13 in Medium.
 */
public final class ConfirmDialogs implements Function2 {

    /**
     * Kind 0 instance, held by COMPOSABLE_LAMBDA_3. It is created once and shared, so it must keep
     * no per-call state.
     */
    public static final ConfirmDialogs CONFIRM_DIALOG_0 = new ConfirmDialogs(0);

    public static final ConfirmDialogs CONFIRM_DIALOG_1 = new ConfirmDialogs(1);

    public static final ConfirmDialogs CONFIRM_DIALOG_2 = new ConfirmDialogs(2);


    /**
     * Fixed at construction. Any value other than 0 and 1 falls to the default branch.
     */
    public final int $kind;

    public ConfirmDialogs(int kind) {
        this.$kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $This$ComposableLambda = (Composer) composer;
        // changed carries the caller's Compose change flags as a boxed Number.
        int it = ((Number) changed).intValue();
        switch (this.$kind) {
        case 0:
            // When the low two bits of changed equal 2 and the composer reports skipping, nothing
            // is redrawn and the earlier output stays. Otherwise the Text is emitted.
            if ((it & 3) == 2 && $This$ComposableLambda.getSkipping()) {
                $This$ComposableLambda.skipToGroupEnd();
            } else {
                LoweredCallsKt.Text("Включить уведомления?", null, CardColors.primaryText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppFonts.INSTANCE.createSecondaryTextStyle(17, FontWeight.Companion.getBold()), $This$ComposableLambda, 390, 0, 65530);
            }

            return Unit.INSTANCE;
        case 1:
            if ((it & 3) == 2 && $This$ComposableLambda.getSkipping()) {
                $This$ComposableLambda.skipToGroupEnd();
            } else {
                LoweredCallsKt.Text("Выйти из аккаунта?", null, CardColors.primaryText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppFonts.INSTANCE.createSecondaryTextStyle(17, FontWeight.Companion.getBold()), $This$ComposableLambda, 390, 0, 65530);
            }

            return Unit.INSTANCE;
        default:
            if ((it & 3) == 2 && $This$ComposableLambda.getSkipping()) {
                $This$ComposableLambda.skipToGroupEnd();
            } else {
                LoweredCallsKt.Text("Чтобы войти снова, понадобится код из SMS.", null, CardColors.secondaryText(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppFonts.INSTANCE.createSecondaryTextStyle(13, FontWeight.Companion.getMedium()), $This$ComposableLambda, 390, 0, 65530);
            }

            return Unit.INSTANCE;
        }
    }
}
