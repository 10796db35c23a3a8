package app.payout.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each holder wraps one shared static ConfirmDialogs instance with its own int key (the ButtonLabels
 * lambdas are composable lambdas already). All of them are created once at class load, not per call.
 */
public abstract class ComposableLambdas {

    public static final ComposableLambda COMPOSABLE_LAMBDA_1 = (ComposableLambda) (Object) ButtonLabels.INSTANCE.getEnable();

    public static final ComposableLambda COMPOSABLE_LAMBDA_2 = (ComposableLambda) (Object) ButtonLabels.INSTANCE.getLater();

    public static final ComposableLambda COMPOSABLE_LAMBDA_3 = ComposableLambdaKt.composableLambdaInstance(275714154, false, ConfirmDialogs.CONFIRM_DIALOG_0);

    public static final ComposableLambda COMPOSABLE_LAMBDA_4 = (ComposableLambda) (Object) ButtonLabels.INSTANCE.getExit();

    public static final ComposableLambda COMPOSABLE_LAMBDA_5 = (ComposableLambda) (Object) ButtonLabels.INSTANCE.getStay();

    public static final ComposableLambda COMPOSABLE_LAMBDA_6 = ComposableLambdaKt.composableLambdaInstance(3178236, false, ConfirmDialogs.CONFIRM_DIALOG_1);

    public static final ComposableLambda COMPOSABLE_LAMBDA_7 = ComposableLambdaKt.composableLambdaInstance(-1143362277, false, ConfirmDialogs.CONFIRM_DIALOG_2);
}
