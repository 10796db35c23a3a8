package app.root

/** Click handlers of root content; kind 16 hands [argument] to the one-argument [action]. */
class ClickLambdas(val action: Any?, val kind: Int, val argument: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (action as (Any?) -> Any?).invoke(argument)
    }
}
