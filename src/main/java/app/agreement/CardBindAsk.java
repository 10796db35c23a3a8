/*
 * Holds four booleans that describe a card-binding prompt. Together with a card's status, they
 * decide whether holder confirmation is required. Equality, hashing and the text form all cover
 * the same four fields, so two instances with equal flags are interchangeable. copy builds a new
 * instance in which a bit mask chooses which fields keep their current value.
 */
package app.agreement;

import app.driver.model.CardBindRequires;
import app.driver.model.CardStatus;
import shared.HashUtil;

public final class CardBindAsk {
    public final boolean consentPrompt;
    public final boolean holderConfirmed;
    public final boolean holderRequired;
    public final boolean resumeAfterConsent;

    public CardBindAsk(boolean holderRequired, boolean holderConfirmed, boolean consentPrompt, boolean resumeAfterConsent) {
        this.holderRequired = holderRequired;
        this.holderConfirmed = holderConfirmed;
        this.consentPrompt = consentPrompt;
        this.resumeAfterConsent = resumeAfterConsent;
    }

    /**
     * Each set bit in mask keeps the existing field instead of the passed one: 1 holderRequired, 2
     * holderConfirmed, 4 consentPrompt, 8 resumeAfterConsent. For example, mask 10 keeps
     * holderConfirmed and resumeAfterConsent but takes the new holderRequired and consentPrompt.
     */
    public static CardBindAsk copy(CardBindAsk cardBindAsk, boolean holderRequired, boolean holderConfirmed, boolean consentPrompt, boolean resumeAfterConsent, int mask) {
        if ((mask & 1) != 0) {
            holderRequired = cardBindAsk.holderRequired;
        }
        if ((mask & 2) != 0) {
            holderConfirmed = cardBindAsk.holderConfirmed;
        }
        if ((mask & 4) != 0) {
            consentPrompt = cardBindAsk.consentPrompt;
        }
        if ((mask & 8) != 0) {
            resumeAfterConsent = cardBindAsk.resumeAfterConsent;
        }
        // Throws NullPointerException for a null source even when mask is 0 and no field was read.
        cardBindAsk.getClass();
        return new CardBindAsk(holderRequired, holderConfirmed, consentPrompt, resumeAfterConsent);
    }

    /**
     * True when confirmation is not required at all, or when it is required and the holder has
     * already confirmed; false only when it is required and not yet confirmed.
     */
    public final boolean shouldAsk(CardStatus cardStatus) {
        return !isRequired(cardStatus) || this.holderConfirmed;
    }

    /**
     * A status whose bind requirements demand holder confirmation wins. A null status, a null
     * requirement, or one without that demand falls back to holderRequired.
     */
    public final boolean isRequired(CardStatus cardStatus) {
        CardBindRequires cardBindRequires;
        if (cardStatus != null && (cardBindRequires = cardStatus.getBindRequires()) != null && cardBindRequires.holderConfirmation) {
            return true;
        }
        return this.holderRequired;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardBindAsk)) {
            return false;
        }
        CardBindAsk cardBindAsk = (CardBindAsk) other;
        if (this.holderRequired != cardBindAsk.holderRequired) {
            return false;
        }
        if (this.holderConfirmed != cardBindAsk.holderConfirmed) {
            return false;
        }
        if (this.consentPrompt != cardBindAsk.consentPrompt) {
            return false;
        }
        return this.resumeAfterConsent == cardBindAsk.resumeAfterConsent;
    }

    @Override
    public final int hashCode() {
        // Folds holderRequired, holderConfirmed and consentPrompt in constructor order through
        // HashUtil.combine, then adds the hash of resumeAfterConsent.
        return Boolean.hashCode(this.resumeAfterConsent) + HashUtil.combine(HashUtil.combine(Boolean.hashCode(this.holderRequired) * 31, 31, this.holderConfirmed), 31, this.consentPrompt);
    }

    @Override
    public final String toString() {
        return "CardBindAsk(holderRequired=" + this.holderRequired + ", holderConfirmed=" + this.holderConfirmed + ", consentPrompt=" + this.consentPrompt + ", resumeAfterConsent=" + this.resumeAfterConsent + ")";
    }
}
