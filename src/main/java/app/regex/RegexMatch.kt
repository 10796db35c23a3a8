package app.regex

import app.functions.SeedFunction
import java.util.regex.Matcher

class RegexMatch(
    @JvmField val matcher: Matcher,
    @JvmField val input: String
) {
    @JvmField
    var groups: MatchGroups? = null

    @JvmField
    val groupAccessor: SeedFunction = SeedFunction(1, this)

    /**
     * Группы совпадения; список создаётся при первом обращении.
     */
    val groupCollection: List<*>
        get() {
            // Built on first access and then reused for later calls.
            if (groups == null)
                groups = MatchGroups(this)
            return groups!!
        }

    /** Диапазон символов полного совпадения [start, end). */
    val range: IntRange
        get() = matcher.start() until matcher.end()

    /** Следующее совпадение после текущего; при пустом совпадении поиск начинается на символ дальше. */
    fun next(): RegexMatch? {
        // After an empty match the search moves one character on; otherwise find would return the
        // same empty match forever. Example: "a*" on "b" matches empty at 0, then at 1, then
        // returns null.
        val start = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        if (start > input.length) return null
        val m = matcher.pattern().matcher(input)
        return if (m.find(start)) RegexMatch(m, input) else null
    }
}
