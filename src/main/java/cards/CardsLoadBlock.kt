package cards

import app.bank.refresh

/** Loads the cards again, flagging the refresh in the state meanwhile. */
class CardsLoadBlock(private val owner: CardsViewModel) {
    suspend operator fun invoke() {
        owner.refresh()
    }
}
