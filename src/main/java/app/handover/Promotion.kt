package app.handover

/** A rental promotion: its kind, title and what it gives. */
data class Promotion(val kind: PromotionKind, val title: String, val text: String)

enum class PromotionKind { FIRST_DAY, LOYALTY, STANDARD }

/** Promotions that do not depend on the driver. */
object Promotions {
    val standard = Promotion(PromotionKind.STANDARD, "Тариф парка", "Аренда по тарифу парка, списание раз в сутки.")
}
