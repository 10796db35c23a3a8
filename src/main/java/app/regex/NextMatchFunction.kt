/*
 * Exposes RegexMatch.next as a one-argument function reference. INSTANCE is the shared object, and
 * invoke returns the match that follows the given one, or null.
 */
package app.regex

import kotlin.jvm.internal.FunctionReferenceImpl

class NextMatchFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<RegexMatch, Any?> {
    override fun invoke(p1: RegexMatch) = p1.next()

    companion object {
        @JvmField
        val INSTANCE = NextMatchFunction(1, RegexMatch::class.java, "next", "next()Lkotlin/text/MatchResult;", 0)
    }
}
