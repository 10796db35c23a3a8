/*
 * Lays out the title, a blank line and the body once as a single StaticLayout 10.5 points high and
 * 499 points wide. It then walks that layout's lines page by page, shifting and clipping the
 * canvas so each A4 page draws only its own lines, and returns the written document's bytes.
 */
package app.booking

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import java.io.ByteArrayOutputStream

/**
 * Renders a title and body text to a PDF byte array.
 *
 * Paginates greedily across [PdfDocument] pages without splitting a line
 * across pages.
 */
internal class PdfTextExport(
    private val title: String,
    private val body: String,
) {
    fun toPdf(): ByteArray {
        val pageWidth = 595 // A4 portrait @ 72dpi, points
        val pageHeight = 842
        val margin = 48f
        val textWidth = (pageWidth - 2f * margin).toInt()
        val bodyBottom = pageHeight - margin

        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10.5f }
        val text = "$title\n\n$body"
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()

        val pdf = PdfDocument()
        try {
            var pageNumber = 1
            var startLine = 0
            val totalLines = layout.lineCount
            while (startLine < totalLines) {
                val pageTop = layout.getLineTop(startLine)
                // Greedily fill the page without splitting a line across pages.
                var endLine = startLine
                // The usable height is bodyBottom - margin = 842 - 48 - 48 = 746 points. A page's
                // first line is always placed even if taller, so startLine always advances.
                while (endLine + 1 < totalLines &&
                    layout.getLineBottom(endLine + 1) - pageTop <= (bodyBottom - margin)
                ) {
                    endLine++
                }
                val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
                val page = pdf.startPage(pageInfo)
                val canvas = page.canvas
                canvas.save()
                // Shifting by margin - pageTop puts this page's first line at y = 48, and the clip
                // hides lines from neighbouring pages.
                canvas.translate(margin, margin - pageTop)
                canvas.clipRect(0, pageTop, textWidth, layout.getLineBottom(endLine))
                layout.draw(canvas)
                canvas.restore()
                pdf.finishPage(page)
                pageNumber++
                startLine = endLine + 1
            }
            val out = ByteArrayOutputStream()
            pdf.writeTo(out)
            return out.toByteArray()
        } finally {
            // This releases the document even when writing fails.
            pdf.close()
        }
    }
}
