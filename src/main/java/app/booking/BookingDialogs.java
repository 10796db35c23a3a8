/*
 * Draws one of two texts for the cancel-booking prompt, depending on variant: the title or the
 * explanatory message. title (variant 0) and message (variant 1) are shared instances, and any
 * variant other than 0 takes the message branch. Each branch skips its work when the composer
 * reports nothing changed. Otherwise it builds a KitText style and emits one Text call.
 */
package app.booking;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import app.ui.cards.CardColors;
import app.ui.cards.KitText;
import app.ui.screens2.LoweredCallsKt;

public final class BookingDialogs implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public static final BookingDialogs title = new BookingDialogs(0);

    public static final BookingDialogs message = new BookingDialogs(1);

    public final int variant;

    public BookingDialogs(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, nothing is emitted and the earlier output is kept.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The title uses size 17 semi-bold in lime; the message branch below uses size
                    // 13 normal weight in white.
                    TextStyle style = KitText.INSTANCE.style(17, FontWeight.Companion.getSemiBold());
                    LoweredCallsKt.Text("Отменить бронь?", null, CardColors.Lime(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextStyle style = KitText.INSTANCE.style(13, FontWeight.Companion.getNormal());
                    LoweredCallsKt.Text("Бронь снимется, машина вернётся в каталог. Забронировать её снова можно, только если она останется свободной.", null, CardColors.White(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
