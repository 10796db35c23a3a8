package app.shift

/**
 * Модель карточки «онлайн».
 *
 * @property net сумма «Заработано».
 * @property orders строки таблицы заказов.
 * @property bar данные столбика заполнения.
 * @property balance баланс.
 * @property rent текст об аренде.
 */
data class OnlineCardModel(
    val net: Double,
    val orders: List<OrderRow>,
    val bar: BarModel?,
    val balance: Double,
    val rent: String?,
)
