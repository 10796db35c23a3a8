package app.driver.model

import kotlinx.serialization.Serializable

/** Лимиты выплат. */
@Serializable
class Limits
