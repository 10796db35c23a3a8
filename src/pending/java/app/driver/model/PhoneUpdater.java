package app.driver.model;

public abstract class PhoneUpdater {
    /**
     * Null contacts fall back to DEFAULT. An accepted phone keeps only its digits behind a single
     * "+". For example, "+7 (999) 123-45-67" becomes "+79991234567", which has 11 digits, within
     * 10 to 15.
     */
    public static void applyPhoneUpdate(AppConfig config) {
        try {
            ParkContactInfo contacts = config.parkContacts;
            ParkContactInfo sanitized;
            if (contacts == null) {
                sanitized = ParkContactInfo.DEFAULT;
            } else {
                StringBuilder builder = new StringBuilder();
                String phone = contacts.phone;
                int length = phone.length();
                for (int index = 0; index < length; index++) {
                    char ch = phone.charAt(index);
                    if (Character.isDigit(ch)) {
                        builder.append(ch);
                    }
                }
                String digits = builder.toString();
                int digitCount = digits.length();
                // Телефон принимается только в виде «+» и от 10 до 15 цифр.
                if (R6.x_2.K0(R6.q_2.r1(phone).toString(), "+", false) && 10 <= digitCount && digitCount < 16) {
                    sanitized = ParkContactInfo.copy$default(contacts, "+".concat(digits), null, null, null, null, null, 254);
                } else {
                    // Телефон берётся из значений по умолчанию, остальные контакты сохраняются.
                    String address = contacts.address;
                    String schedule = contacts.schedule;
                    sanitized = ParkContactInfo.copy$default(ParkContactInfo.DEFAULT, null, contacts.email, contacts.telegram, contacts.whatsapp, address, schedule, 7);
                }
            }
            // Contacts are published first. The rules flow is left untouched when config.rules is
            // null.
            contactsFlow.j(sanitized);
            AppRules rules = config.rules;
            if (rules != null) {
                eventFlow.k(null, rules);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final X6.X_2 contactsFlow = X6.M_2.b(ParkContactInfo.DEFAULT);
    public static final X6.G_2 contacts = new X6.G_2(contactsFlow);

    public static final X6.X_2 eventFlow = X6.M_2.b(new AppRules());
    public static final X6.G_2 rules = new X6.G_2(eventFlow);

    /**
     * The cast is erased at runtime, so the original throwable, checked or not, propagates
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
