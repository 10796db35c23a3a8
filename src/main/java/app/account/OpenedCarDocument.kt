/*
 * Describes a car document opened as a local file, with a PDF flag.
 */
package app.account

import java.io.File

data class OpenedCarDocument(
    val title: String,
    val file: File,
    val isPdf: Boolean,
)
