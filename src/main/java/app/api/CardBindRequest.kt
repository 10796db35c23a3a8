package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of POST card/bind: built in code, the card holder is always marked confirmed. */
@Serializable
data class CardBindRequest(@SerialName("holder_confirmed") val holderConfirmed: Boolean = true)
