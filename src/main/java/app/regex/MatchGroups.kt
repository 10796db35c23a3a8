package app.regex

/** The group values of a match: index 0 is the whole match, a group that matched nothing reads "". */
class MatchGroups(private val match: RegexMatch) : AbstractList<String>() {
    override val size: Int
        get() = match.matcher.groupCount() + 1

    override fun get(index: Int): String = match.matcher.group(index) ?: ""
}
