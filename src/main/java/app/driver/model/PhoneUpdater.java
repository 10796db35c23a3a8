/*
 * Normalizes the park contacts from an app config and publishes them, together with the config's
 * rules, through two state flows that start from defaults. applyPhoneUpdate rebuilds the phone
 * number from its digits before publishing the contacts. The rules flow changes only when the
 * config carries rules. Readers subscribe to the read-only views contacts and rules.
 */
package app.driver.model;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class PhoneUpdater {
    public static void applyPhoneUpdate(AppConfig config) {
        try {
            ParkContactInfo contacts = config.getParkContacts();
            ParkContactInfo sanitized;
            // A config without contacts resets the flow to the full default contacts instead of
            // keeping the previous value.
            if (contacts == null) {
                sanitized = ParkContactInfo.Companion.getDEFAULT();
            } else {
                StringBuilder builder = new StringBuilder();
                String phone = contacts.getPhone();
                int length = phone.length();
                // Only digit characters are kept, so '+7 (912) 345-67-89' gives '79123456789',
                // which is 11 digits. Because the trimmed phone starts with '+', it passes the
                // check below and becomes '+79123456789'.
                for (int index = 0; index < length; index++) {
                    char ch = phone.charAt(index);
                    if (Character.isDigit(ch)) {
                        builder.append(ch);
                    }
                }
                String digits = builder.toString();
                int digitCount = digits.length();
                // Телефон принимается только в виде «+» и от 10 до 15 цифр.
                if (StringsKt.startsWith(StringsKt.trim((CharSequence) phone).toString(), "+", false) && 10 <= digitCount && digitCount < 16) {
                    sanitized = contacts.copy("+".concat(digits), contacts.getPhoneDisplay(), contacts.getPhoneUri(), contacts.getTelegramUrl(), contacts.getEmail(), contacts.getLegalEmail(), contacts.getAddress(), contacts.getHours());
                } else {
                    // Телефон берётся из значений по умолчанию, остальные контакты сохраняются.
                    ParkContactInfo fallback = ParkContactInfo.Companion.getDEFAULT();
                    sanitized = contacts.copy(fallback.getPhone(), fallback.getPhoneDisplay(), fallback.getPhoneUri(), contacts.getTelegramUrl(), contacts.getEmail(), contacts.getLegalEmail(), contacts.getAddress(), contacts.getHours());
                }
            }
            contactsFlow.setValue(sanitized);
            AppRules rules = config.getRules();
            // Without rules, the previous value stays in the flow.
            if (rules != null) {
                eventFlow.setValue(rules);
            }
        } catch (Throwable throwable) {
            // The generic cast in rethrow lets any throwable, checked ones included, pass through
            // unchanged without a throws clause.
            throw rethrow(throwable);
        }
    }

    public static final MutableStateFlow<ParkContactInfo> contactsFlow = StateFlowKt.MutableStateFlow(ParkContactInfo.Companion.getDEFAULT());
    public static final StateFlow<ParkContactInfo> contacts = FlowKt.asStateFlow(contactsFlow);

    public static final MutableStateFlow<AppRules> eventFlow = StateFlowKt.MutableStateFlow(new AppRules());
    public static final StateFlow<AppRules> rules = FlowKt.asStateFlow(eventFlow);

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
