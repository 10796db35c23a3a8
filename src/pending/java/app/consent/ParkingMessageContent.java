package app.consent;

import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;

/**
 * hasSettings picks which closing sentence is appended to the fixed text.
 */
public final class ParkingMessageContent implements I6.e {
    public final boolean hasSettings;

    public ParkingMessageContent(boolean hasSettings) {
        this.hasSettings = hasSettings;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        // Same check as elsewhere: low two bits equal to 2 together with a true composer.y() skip
        // drawing.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.y()) {
            // The trailing space keeps the appended sentence apart after concat.
            String baseText = "Пока машина у вас, парк видит, где она, и когда приложение закрыто: так проще помочь при поломке, ДТП или эвакуации. После сдачи машины передача прекращается. ";
            String text = baseText.concat(this.hasSettings ? "В настройках выберите «Разрешить всегда»." : "Выберите «Разрешить всегда».");
            
            t1.K_2 textStyle = AppFonts.createSecondaryTextStyle(13, y1.z_2.f);
            
            v0.M2_2.b(
                    text,
                    null,
                    CardColors.Amber,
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
            composer.L();
        }
        return v6.z_2.a;
    }
}
