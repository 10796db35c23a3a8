/*
 * Holds the outcome of accepting the agency agreement terms: whether they were accepted and which
 * version. Both fields are filled from a bit mask of present fields.
 */
package app.driver.model;

import ru.dalbetix.driver.model.PayoutAgencyAcceptResult$Companion;

/**
 * Результат принятия условий агентского соглашения.
 */
public final class PayoutAgencyAcceptResult {
    public static final PayoutAgencyAcceptResult$Companion Companion = new PayoutAgencyAcceptResult$Companion();

    /** Kotlin callers write PayoutAgencyAcceptResult.serializer(), as for the Kotlin model classes. */
    public static kotlinx.serialization.KSerializer<PayoutAgencyAcceptResult> serializer() {
        return PayoutAgencyAcceptResultSerializer.INSTANCE;
    }
    /** Соглашение принято. */
    public final boolean accepted;
    /** Версия принятого соглашения. */
    public final int version;

    /** Биты маски отмечают переданные поля; остальные получают значения по умолчанию. */
    public PayoutAgencyAcceptResult(int seenFields, int version, boolean accepted) {
        // The parameters come as (version, accepted), but the bits follow the fields: bit 1 is
        // accepted and bit 2 is version. So (3, 5, true) gives accepted true and version 5, while
        // (1, 5, true) gives accepted true and version 0.
        if ((seenFields & 1) == 0) {
            this.accepted = false;
        } else {
            this.accepted = accepted;
        }
        if ((seenFields & 2) == 0) {
            this.version = 0;
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayoutAgencyAcceptResult)) {
            return false;
        }
        PayoutAgencyAcceptResult other = (PayoutAgencyAcceptResult) o;
        if (accepted != other.accepted) {
            return false;
        }
        return version == other.version;
    }

    @Override
    public final int hashCode() {
        // (true, 5) hashes to 1231 * 31 + 5 = 38166, because Boolean.hashCode gives 1231 for true
        // and Integer.hashCode returns the int itself.
        int result = Boolean.hashCode(accepted) * 31;
        return Integer.hashCode(version) + result;
    }

    @Override
    public final String toString() {
        return "PayoutAgencyAcceptResult(accepted=" + accepted + ", version=" + version + ")";
    }
}
