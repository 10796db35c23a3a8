/*
 * Lists three agreement kinds: PEP, PDN consent and rules update.
 */
package app.payout.ui;

public enum AgreementType {
    PEP,
    PDN_CONSENT,
    RULES_UPDATE;

}
