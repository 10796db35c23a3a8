package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Аналитика водителя за выбранный период: эффективность, подачи, сравнения
// с бенчмарком и короткие текстовые инсайты.
@Serializable
data class DriverInsights(
    val period: Period = Period.WEEK,
    val tariff: String? = null,
    @Serializable(with = DriverEfficiencySerializer::class) val efficiency: DriverEfficiency? = null,
    val pickup: List<PickupBucket>? = null,
    @SerialName("net_per_hour") val netPerHour: InsightBenchmark? = null,
    val speed: InsightBenchmark? = null,
    @SerialName("average_check") val averageCheck: InsightBenchmark? = null,
    val insights: List<DriverInsight> = emptyList(),
    val enough: Boolean = false,
    val hint: String? = null,
)
