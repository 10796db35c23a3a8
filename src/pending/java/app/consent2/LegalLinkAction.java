package app.consent2;

import app.payout.ui.ConfigCallbacks;

/**
 * Opens one fixed legal URL chosen by kind: 0 the privacy page, 1 the consent document, and
 * anything else the legal index.
 */
public final class LegalLinkAction implements I6.a_2 {
    public final int kind;
    public final ConfigCallbacks openUrl;

    public LegalLinkAction(ConfigCallbacks configCallbacks, int i) {
        this.kind = i;
        this.openUrl = configCallbacks;
    }

    public static final Object invoke$lambda$0(ConfigCallbacks configCallbacks) {
        configCallbacks.invoke("https://app.example/privacy.html");
        return v6.z_2.a;
    }

    public static final Object invoke$lambda$1(ConfigCallbacks configCallbacks) {
        configCallbacks.invoke("https://bo.app.example/api/legal/public/consent");
        return v6.z_2.a;
    }

    public static final Object invoke$lambda$2(ConfigCallbacks configCallbacks) {
        configCallbacks.invoke("https://app.example/legal");
        return v6.z_2.a;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 falls back to the general legal page.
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
