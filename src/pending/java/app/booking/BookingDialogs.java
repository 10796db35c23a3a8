package app.booking;

import app.theme.AppColors;
import app.theme.AppTypography;

/**
 * Variant 0 draws the cancel-booking title. Any other variant draws the explanatory message.
 */
public final class BookingDialogs implements I6.e {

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
                z0.o_2 composer = (z0.o_2) obj;
                // When (changed & 3) equals 2 and y() is true, L is called instead and nothing is
                // drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    t1.K_2 style = AppTypography.style(17, y1.z_2.h);
                    v0.M2_2.b("Отменить бронь?", null, AppColors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
                }
                return v6.z_2.a;
            }
            default: {
                z0.o_2 composer = (z0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    // The message uses size 13 and a secondary colour, so it reads below the size
                    // 17 title.
                    t1.K_2 style = AppTypography.style(13, y1.z_2.f);
                    v0.M2_2.b("Бронь снимется, машина вернётся в каталог. Забронировать её снова можно, только если она останется свободной.", null, AppColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
                }
                return v6.z_2.a;
            }
        }
    }
}
