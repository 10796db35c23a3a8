package app.driver.model;

import ru.dalbetix.driver.model.CashOrdersState$Companion;

/**
 * Режим «только безналичные заказы» для водителя.
 */
public final class CashOrdersState {
    public static final CashOrdersState$Companion Companion = new CashOrdersState$Companion();

    /** Kotlin callers write CashOrdersState.serializer(), as for the Kotlin model classes. */
    public static kotlinx.serialization.KSerializer<CashOrdersState> serializer() {
        return CashOrdersStateSerializer.INSTANCE;
    }
    /** Режим «только безналичные заказы» включён. */
    public final boolean enabled;
    /** Лимит баланса; 0 — не задан. */
    public final double balanceLimit;
    /** Заказов за наличные сегодня; 0, если сервер не прислал. */
    public int todayCount;

    /** Поле enabled обязательно; balanceLimit без бита маски равен 0. */
    public CashOrdersState(int seenFields, boolean enabled, double balanceLimit) {
        // Bit 0x1 for enabled is required. If the call returns, throw null raises
        // NullPointerException, so no instance is ever built without enabled.
        if (1 != (seenFields & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 1, CashOrdersStateSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.enabled = enabled;
        // Bit 0x2 is optional; when it is clear, the passed balanceLimit is ignored.
        if ((seenFields & 2) == 0) {
            this.balanceLimit = 0.0;
        } else {
            this.balanceLimit = balanceLimit;
        }
    }

    /** With today_count (bit 0x4); without the bit it stays 0. */
    public CashOrdersState(int seenFields, boolean enabled, double balanceLimit, int todayCount) {
        this(seenFields, enabled, balanceLimit);
        if ((seenFields & 4) != 0) {
            this.todayCount = todayCount;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CashOrdersState)) {
            return false;
        }
        CashOrdersState other = (CashOrdersState) o;
        if (enabled != other.enabled) {
            return false;
        }
        return Double.compare(balanceLimit, other.balanceLimit) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(enabled) * 31;
        return Double.hashCode(balanceLimit) + result;
    }

    @Override
    public final String toString() {
        return "CashOrdersState(enabled=" + enabled + ", balanceLimit=" + balanceLimit + ")";
    }
}
