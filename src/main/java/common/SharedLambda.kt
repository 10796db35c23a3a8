package common

import app.driver.model.Fine

/** A shared one-argument lambda, [kind] picking it: 27 is a fine's list key (its id). */
class SharedLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as Fine).id
}
