package app.driver.model

/** Итог выплаты, as Payout.getStatusEnum reads it. */
enum class CardStatus2 {
    PENDING,
    SUCCESS,
    FAILED,
    CANCELLED,
}
