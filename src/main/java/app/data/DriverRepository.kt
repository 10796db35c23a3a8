package app.data

/** The name the payout screens give the driver API. */
typealias DriverRepository = app.api.ApiService
