package app.ui.cards;

public abstract class StrokeDefaults {

    public static final H0.b_2 DefaultStroke;

    static {
        // Built once at class load and shared. It wraps the single EmptyContentLambda instance.
        DefaultStroke = new H0.b_2(-776598472, EmptyContentLambda.INSTANCE, false);
    }

}
