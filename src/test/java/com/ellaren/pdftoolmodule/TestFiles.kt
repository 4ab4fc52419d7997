/*
 * Helpers shared by the tool tests. pdf and image write inputs with iText and ImageIO, and
 * idleUntil polls the main looper. edits and texts read results back from a view tree or from a
 * PDF. The document from pdf is closed before the function returns, so its file can be opened
 * right away.
 */
package com.ellaren.pdftoolmodule

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfWriter
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.imageio.ImageIO

/** Small inputs for the tool tests: PDFs whose page k reads "<name> k", and images. */
object TestFiles {
    /**
     * Encryption is set before open(), as iText requires, with permissions 0 and a fixed owner
     * password. When an image is given, every page gets one copy of it after its text.
     */
    fun pdf(file: File, pages: Int, image: ByteArray? = null, userPassword: String? = null): File {
        file.parentFile.mkdirs()
        val document = Document()
        val writer = PdfWriter.getInstance(document, FileOutputStream(file))
        if (userPassword != null) {
            writer.setEncryption(userPassword.toByteArray(), "owner".toByteArray(), 0, PdfWriter.STANDARD_ENCRYPTION_128)
        }
        document.open()
        for (k in 1..pages) {
            // iText ignores newPage() on a page with no content yet, so page k holds the text
            // '<name> k' and no blank pages come between.
            document.newPage()
            document.add(Paragraph("${file.nameWithoutExtension} $k"))
            if (image != null) document.add(Image.getInstance(image))
        }
        document.close()
        return file
    }

    fun image(format: String, width: Int = 40, height: Int = 30): ByteArray {
        val img = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        // Fills a gradient in which red rises 6 per column and green 8 per row. With the default
        // 40x30, red peaks at 39 × 6 = 234 and green at 29 × 8 = 232.
        for (x in 0 until width) for (y in 0 until height) img.setRGB(x, y, (x * 6 shl 16) or (y * 8 shl 8))
        return ByteArrayOutputStream().also { ImageIO.write(img, format, it) }.toByteArray()
    }

    /** Lets the main looper and background work run until done() holds (10 s at most). */
    fun idleUntil(done: () -> Boolean) {
        // 200 rounds with a sleep of 50 ms give the limit of 10 s. done() is checked after each
        // idle, so an already-true condition returns after one pass.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Walks the tree depth first, so EditTexts come back in child order.
     */
    fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(path: String): List<String> {
        val reader = PdfReader(path)
        // Page numbers in iText start at 1, so the range runs up to numberOfPages inclusive.
        val texts = (1..reader.numberOfPages).map { PdfTextExtractor.getTextFromPage(reader, it) }
        reader.close()
        return texts
    }
}
