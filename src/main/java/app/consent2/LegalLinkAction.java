/*
 * Click action that passes one of three fixed links to a String callback, chosen by kind.
 */
package app.consent2;


public final class LegalLinkAction implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> openUrl;

    /**
     * kind is the second argument; 0 and 1 choose the first two links, any other value the third.
     */
    public LegalLinkAction(kotlin.jvm.functions.Function1<String, kotlin.Unit> configCallbacks, int i) {
        this.kind = i;
        this.openUrl = configCallbacks;
    }

    /**
     * Each helper makes a single openUrl call with its own constant link; nothing else is read or
     * changed.
     */
    public static final Object invoke$lambda$0(kotlin.jvm.functions.Function1<String, kotlin.Unit> configCallbacks) {
        configCallbacks.invoke("https://app.example/privacy.html");
        return kotlin.Unit.INSTANCE;
    }

    public static final Object invoke$lambda$1(kotlin.jvm.functions.Function1<String, kotlin.Unit> configCallbacks) {
        configCallbacks.invoke("https://bo.app.example/api/legal/public/consent");
        return kotlin.Unit.INSTANCE;
    }

    public static final Object invoke$lambda$2(kotlin.jvm.functions.Function1<String, kotlin.Unit> configCallbacks) {
        configCallbacks.invoke("https://app.example/legal");
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // Unknown kinds, negatives included, fall to the third link, so adding a link means adding
        // a case before default.
        switch (this.kind) {
            case 0:
                return invoke$lambda$0(this.openUrl);
            case 1:
                return invoke$lambda$1(this.openUrl);
            default:
                return invoke$lambda$2(this.openUrl);
        }
    }
}
