/*
 * Holds optional car telemetry (a position, an odometer value and today's distance) built by
 * CarTelemetrySerializer from a bitmask of decoded fields. Every field is nullable, and equals and
 * hashCode compare them by value.
 */
package app.driver.model

@kotlinx.serialization.Serializable(with = CarTelemetrySerializer::class)
class CarTelemetry {
    val position: Position?
    val odometerKm: Double?
    val todayKm: Double?

    constructor(seen: Int, position: Position?, odometerKm: Double?, todayKm: Double?) {
        // A clear bit stores null even if a non-null argument was passed. seen = 3 keeps position
        // and odometerKm and sets todayKm to null.
        this.position = if (seen and 1 == 0) null else position
        this.odometerKm = if (seen and 2 == 0) null else odometerKm
        this.todayKm = if (seen and 4 == 0) null else todayKm
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarTelemetry) return false
        val it = other
        if (this.position != it.position) return false
        if (this.odometerKm != it.odometerKm) return false
        if (this.todayKm != it.todayKm) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.position?.hashCode() ?: 0
        result = 31 * result + (this.odometerKm?.hashCode() ?: 0)
        result = 31 * result + (this.todayKm?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CarTelemetry(position=${this.position}, odometerKm=${this.odometerKm}, todayKm=${this.todayKm})"

    companion object
}
