/*
 * Writes downloaded bytes into a documents subfolder of the given directory, creating it if needed
 * and overwriting any file with the same name.
 */
package app.contracts

import java.io.File

internal class DocumentFileSaver(
    private val directory: File,
    private val name: String,
    private val content: ByteArray
) {
    suspend fun save(): File {
        // Characters other than ASCII letters, digits and "._-" become '_'
        val target = File(File(directory, "documents").apply { mkdirs() }, name.map { character ->
            if (character.isLetterOrDigit() && character.code < 128 || character in "._-") character else '_'
        }.joinToString(""))
        // A name such as "act 1.pdf" arrives here as "act_1.pdf".
        target.writeBytes(content)
        return target
    }
}
