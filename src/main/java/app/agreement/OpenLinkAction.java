/*
 * Opens a link or a mail target through UiHelpers.openUri when invoked.
 */
package app.agreement;

import android.content.Context;
import helpers.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction implements Function0 {

    public final int kind;
    public final Context context;
    public final String target;

    public OpenLinkAction(int kind, Context context, String target) {
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 1 sends with SENDTO to the target prefixed by "mailto:"; kinds 0, 2 and any other
        // value open the target unchanged with VIEW.
        switch (this.kind) {
            case 0:
                UiHelpers.openUri(this.context, "android.intent.action.VIEW", this.target);
                break;
            case 1:
                UiHelpers.openUri(this.context, "android.intent.action.SENDTO", "mailto:" + this.target);
                break;
            case 2:
                UiHelpers.openUri(this.context, "android.intent.action.VIEW", this.target);
                break;
            default:
                UiHelpers.openUri(this.context, "android.intent.action.VIEW", this.target);
                break;
        }

        return Unit.INSTANCE;
    }
}
