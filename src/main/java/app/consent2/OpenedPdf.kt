/*
 * Pairs a display title with the file of an opened PDF.
 */
package app.consent2

import java.io.File

data class OpenedPdf(val title: String, val file: File)
