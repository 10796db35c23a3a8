package app.payout.ui;

import H0.b_2;

/**
 * Each holder wraps one shared static ButtonLabels or ConfirmDialogs instance with its own int
 * key. All of them are created once at class load, not per call.
 */
public abstract class ComposableLambdas {

    public static final b_2 COMPOSABLE_LAMBDA_1 = new b_2(1087887377, ButtonLabels.ENABLE, false);

    public static final b_2 COMPOSABLE_LAMBDA_2 = new b_2(-818515889, ButtonLabels.LATER, false);

    public static final b_2 COMPOSABLE_LAMBDA_3 = new b_2(275714154, ConfirmDialogs.CONFIRM_DIALOG_0, false);

    public static final b_2 COMPOSABLE_LAMBDA_4 = new b_2(184228003, ButtonLabels.EXIT, false);

    public static final b_2 COMPOSABLE_LAMBDA_5 = new b_2(-2108853023, ButtonLabels.STAY, false);

    public static final b_2 COMPOSABLE_LAMBDA_6 = new b_2(3178236, ConfirmDialogs.CONFIRM_DIALOG_1, false);

    public static final b_2 COMPOSABLE_LAMBDA_7 = new b_2(-1143362277, ConfirmDialogs.CONFIRM_DIALOG_2, false);
}
