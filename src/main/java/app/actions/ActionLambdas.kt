package app.actions

import app.car.CarViewModel

/** Actions handed to screen parts; kind 3 reloads the car. */
class ActionLambdas(val kind: Int, val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as CarViewModel).load()
    }
}
