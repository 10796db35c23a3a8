package model

/** A car the dashboard lists and opens in its car detail. */
data class Car(val id: String, val name: String)
