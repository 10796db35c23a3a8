package app.model

/** Where an SMS code went: [phone] (null: the driver's phone), [isCustom] for a number other than the driver's own. */
data class SmsDestination(val phone: String?, val isCustom: Boolean)
