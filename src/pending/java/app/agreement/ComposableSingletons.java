/*
 * Builds two composable lambda holders once, when the class loads, so every use shares the same
 * instances. Each wraps a singleton content instance under a fixed key, with false as the final
 * argument.
 */
package app.agreement;

import lambdas.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda cardBindLambda;
    public static final ComposableLambda consentLambda;

    static {
        CardBindHintContent cardBindHintContent = CardBindHintContent.instance;
        cardBindLambda = new ComposableLambda(-1326767381, cardBindHintContent, false);
        AgreementScreenContent agreementScreenContent = AgreementScreenContent.instance;
        consentLambda = new ComposableLambda(-3553649, agreementScreenContent, false);
    }
}
