/*
 * Pairs a display title with the saved PDF file to show.
 */
package app.contracts

import java.io.File

data class OpenedPdf(
    val title: String,
    val file: File
)
