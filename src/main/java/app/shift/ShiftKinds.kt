package app.shift

/** The balance card's charge state (shortage, pause, quiet pause, free day); each carries the balance. */
interface ChargeState {
    val balance: Double
}

/** An option shown by its label. */
interface LabeledOption {
    val label: String
}

/** How a car return ends. */
interface Outcome

/** The look of a fact line. */
enum class VerifyPhoneResponse { PLAIN }
