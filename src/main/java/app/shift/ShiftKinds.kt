package app.shift

/** The balance card's charge state (shortage, pause, quiet pause, free day); each carries the balance. */
interface ChargeState {
    val balance: Double
}

/** An option shown by its label. */
sealed interface LabeledOption {
    val label: String
}

/** The top of the discount scale is reached: nothing more to earn. */
object GoalReached : LabeledOption {
    override val label = "максимальная скидка"
}

/** How a car return ends. */
interface Outcome

/** The look of a fact line. */
enum class VerifyPhoneResponse { PLAIN, MONO_BRAND }
