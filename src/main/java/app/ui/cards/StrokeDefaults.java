/*
 * Holds one shared composable lambda, built once at class load around an empty-content lambda.
 */
package app.ui.cards;

public abstract class StrokeDefaults {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl DefaultStroke;

    static {
        DefaultStroke = new androidx.compose.runtime.internal.ComposableLambdaImpl(-776598472, false, EmptyContentLambdaKt.getEmptyContentLambda());
    }

}
