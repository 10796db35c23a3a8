/*
 * Holds the two things card binding will require of the driver: consent and holder confirmation.
 * The mask constructor fills them from a bit mask of present fields, and the two-argument
 * constructor takes them as given.
 */
package app.driver.model;

import ru.dalbetix.driver.model.CardBindRequires$Companion;

/**
 * Что потребуется от водителя при привязке карты.
 */
public final class CardBindRequires {
    public static final CardBindRequires$Companion Companion = new CardBindRequires$Companion();
    /** Нужно согласие. */
    public final boolean consent;
    /** Нужно подтверждение держателя карты. */
    public final boolean holderConfirmation;

    /** Биты маски отмечают переданные поля; остальные получают значения по умолчанию. */
    public CardBindRequires(int seenFields, boolean consent, boolean holderConfirmation) {
        // Bit 1 marks consent and bit 2 marks holderConfirmation. A flag whose bit is clear
        // becomes false whatever argument came in, so seenFields 2 with (true, true) yields
        // consent false and holderConfirmation true.
        if ((seenFields & 1) == 0) {
            this.consent = false;
        } else {
            this.consent = consent;
        }
        if ((seenFields & 2) == 0) {
            this.holderConfirmation = false;
        } else {
            this.holderConfirmation = holderConfirmation;
        }
    }

    public CardBindRequires(boolean consent, boolean holderConfirmation) {
        this.consent = consent;
        this.holderConfirmation = holderConfirmation;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardBindRequires)) {
            return false;
        }
        CardBindRequires other = (CardBindRequires) o;
        if (consent != other.consent) {
            return false;
        }
        return holderConfirmation == other.holderConfirmation;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231
        // * 31 + 1237 = 39398.
        int result = Boolean.hashCode(consent) * 31;
        return Boolean.hashCode(holderConfirmation) + result;
    }

    @Override
    public final String toString() {
        return "CardBindRequires(consent=" + consent + ", holderConfirmation=" + holderConfirmation + ")";
    }
}
