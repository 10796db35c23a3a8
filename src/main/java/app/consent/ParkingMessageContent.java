/*
 * Compose content lambda that shows the location-sharing explanation in the amber card colour,
 * with text size 13 and medium weight. hasSettings is fixed at construction and changes only the
 * closing sentence.
 */
package app.consent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import app.ui.screens2.LoweredCallsKt;

public final class ParkingMessageContent implements Function2 {
    public final boolean hasSettings;

    public ParkingMessageContent(boolean hasSettings) {
        this.hasSettings = hasSettings;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Same check as elsewhere: low two bits equal to 2 while the composer is skipping skip
        // drawing.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            String baseText = "Пока машина у вас, парк видит, где она, и когда приложение закрыто: так проще помочь при поломке, ДТП или эвакуации. После сдачи машины передача прекращается. ";
            // The base text ends with a space, so concat joins the closing sentence without a gap.
            // true selects the variant that points the user to settings; false selects the shorter
            // one.
            String text = baseText.concat(this.hasSettings ? "В настройках выберите «Разрешить всегда»." : "Выберите «Разрешить всегда».");
            
            TextStyle textStyle = AppFonts.INSTANCE.createSecondaryTextStyle(13, FontWeight.Companion.getMedium());
            
            // Only the text, the amber colour and textStyle carry chosen values; every other
            // argument is null, zero or false.
            LoweredCallsKt.Text(
                    text,
                    null,
                    CardColors.Amber(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    384,
                    0,
                    65530
            );
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
