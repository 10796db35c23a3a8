// Stand-in for the park's driver API, not the real server: the small valid PDF, ZIP and PNG files
// it hands out, made from its state.
package stubs.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object Files {
    /** A one-page PDF with the given lines (characters outside ASCII print as '?'). */
    fun pdf(title: String, lines: List<String>): FileBody {
        val text = (listOf(title) + lines).mapIndexed { i, line ->
            val safe = line.map { if (it.code in 32..126) it else '?' }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            "BT /F1 ${if (i == 0) 14 else 10} Tf 50 ${790 - i * 18} Td ($safe) Tj ET"
        }.joinToString("\n")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            val at = out.length
            out.append("${i + 1} 0 obj\n$body\nendobj\n")
            at
        }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return FileBody("application/pdf", out.toString().toByteArray(Charsets.ISO_8859_1))
    }

    /** An evidence archive: the signed document's PDF and a JSON record of the signing. */
    fun evidenceZip(pdf: FileBody, record: Map<String, Any?>): FileBody {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("document.pdf")); zip.write(pdf.bytes); zip.closeEntry()
            zip.putNextEntry(ZipEntry("evidence.json")); zip.write(obj(*record.toList().toTypedArray()).toString().toByteArray()); zip.closeEntry()
        }
        return FileBody("application/zip", bytes.toByteArray())
    }

    /** A solid 64x48 PNG in the given colour (0xRRGGBB): a photo placeholder. */
    fun png(rgb: Int): FileBody {
        val width = 64
        val height = 48
        val rows = ByteArrayOutputStream()
        repeat(height) {
            rows.write(0)
            repeat(width) { rows.write(rgb shr 16 and 255); rows.write(rgb shr 8 and 255); rows.write(rgb and 255) }
        }
        val deflater = Deflater().apply { setInput(rows.toByteArray()); finish() }
        val packed = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer))
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        val header = ByteArrayOutputStream()
        DataOutputStream(header).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", packed.toByteArray())
        chunk("IEND", ByteArray(0))
        return FileBody("image/png", out.toByteArray())
    }
}
