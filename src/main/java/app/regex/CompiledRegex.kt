/*
 * Compiles the pattern once and gives each call its own Matcher, so calls share no matcher state;
 * every hit is wrapped as a RegexMatch together with the input it was found in.
 */
package app.regex

import java.io.Serializable
import java.util.regex.Pattern

/**
 * Скомпилированный шаблон java.util.regex.Pattern с поиском совпадений.
 */
class CompiledRegex(pattern: String) : Serializable {
    @JvmField
    val pattern: Pattern = Pattern.compile(pattern)

    fun find(input: String, startIndex: Int): RegexMatch? {
        val m = pattern.matcher(input)
        // find(startIndex) resets the matcher before searching and throws
        // IndexOutOfBoundsException for an index below zero or past the end of the input.
        return if (m.find(startIndex)) RegexMatch(m, input) else null
    }

    fun matchEntire(input: String): RegexMatch? {
        val m = pattern.matcher(input)
        return if (m.matches()) RegexMatch(m, input) else null
    }

    fun matches(input: CharSequence): Boolean = pattern.matcher(input).matches()

    override fun toString() = pattern.toString()
}
