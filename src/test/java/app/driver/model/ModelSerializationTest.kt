package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Server JSON through the model's own serializers, read with the API client's Json settings. */
class ModelSerializationTest {
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; coerceInputValues = true }

    @Test
    fun hourMapDecodesTheServersSnakeCaseKeys() {
        val body = """{"cells":[{"weekday":1,"hour":9,"orders":3,"revenue":1500.0}],
            "best_hour":{"weekday":1,"hour":9,"orders":3,"average_check":500.0},"days_covered":4,
            "best_window":{"from_hour":9,"to_hour":10,"average_check":500.0,"rest_average_check":320.0,"orders":3},
            "best_weekday":1,"tariff":"comfort","unknown":true}"""

        val map = json.decodeFromString(DriverHourMap.serializer(), body)

        assertEquals(listOf(HourCell(15, 1, 9, 3, 1500.0)), map.cells)
        assertEquals(BestHour(1, 9, 3, 500.0), map.bestHour)
        assertEquals(4, map.daysCovered)
        assertEquals(TimeWindow(fromHour = 9, toHour = 10, averageCheck = 500.0, restAverageCheck = 320.0, orders = 3), map.bestWindow)
        assertEquals(1, map.bestWeekday)
        assertEquals("comfort", map.tariff)
        // An absent optional key takes its default; the with= serializer's mask decides.
        assertEquals(DriverHourMap(), json.decodeFromString(DriverHourMap.serializer(), "{}"))
        assertEquals(CarReturnOverdue(since = Instant.parse("2026-01-02T03:04:05Z"), days = 2),
            json.decodeFromString(CarReturnOverdue.serializer(), """{"since":"2026-01-02T06:04:05+03:00","days":2}"""))
    }

    @Test
    fun theMonthsChangeComparesNetIncomeWithThePreviousNetIncome() {
        val body = """{"revenue":3000.0,"net_income":1200.0,"previous":{"revenue":2500.0,"net_income":1000.0}}"""

        assertEquals(20, json.decodeFromString(AnalyticsSummary.serializer(), body).previousChangePercent)
    }

    @Test
    fun malformedBodiesFailAsTheApiLayerCatches() {
        // A date that no accepted form parses: InstantSerializer gives IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            json.decodeFromString(CarReturnOverdue.serializer(), """{"since":"yesterday"}""")
        }
        // A required key missing (revenue of an hour cell): SerializationException.
        assertThrows(SerializationException::class.java) {
            json.decodeFromString(DriverHourMap.serializer(), """{"cells":[{"weekday":1,"hour":9,"orders":3}]}""")
        }
        // Not JSON at all.
        assertThrows(SerializationException::class.java) {
            json.decodeFromString(DriverHourMap.serializer(), "<html>502</html>")
        }
    }
}
