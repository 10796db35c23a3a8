package app.model

/**
 * A taxi order as its card shows it: [status], [tariff] and [paymentMethod] are the server's ids
 * ("driving", "econom", "cash"), the addresses are null while unknown; [rideStatus] is shown in
 * preference to [route].
 */
data class Order(
    val status: String? = null,
    val tariff: String? = null,
    val paymentMethod: String? = null,
    val pickupAddress: String? = null,
    val destinationAddress: String? = null,
    val rideStatus: RideStatus? = null,
    val route: RouteInfo? = null,
)
