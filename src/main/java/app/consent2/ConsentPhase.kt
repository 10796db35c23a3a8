package app.consent2

/** The phases of a consent's signing, in the order its `when` maps them. */
enum class ConsentPhase { IDLE, LOADING, READY, SIGNING, DONE }
