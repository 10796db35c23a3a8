package app.functions

import app.regex.RegexMatch

/** Reads group [index] of the match it is built for (null when that group matched nothing). */
class SeedFunction(private val kind: Int, private val owner: Any) {
    fun get(index: Int): String? = (owner as RegexMatch).matcher.group(index)
}
