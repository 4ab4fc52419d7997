/*
 * The PDF tools' work, done with iText 5: merge, split by page ranges, rotate, text watermark,
 * image to PDF, an image placed on a page, extraction of the embedded images, and the
 * protected-file check. Each writer returns the path of what it wrote; callers run them off the
 * main thread.
 */
package com.ellaren.pdftoolmodule.utils.pdftool

import android.content.Context
import android.os.Environment
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.ColumnText
import com.itextpdf.text.pdf.PdfCopy
import com.itextpdf.text.pdf.PdfGState
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfNumber
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.itextpdf.text.pdf.PdfWriter
import com.itextpdf.text.pdf.parser.ImageRenderInfo
import com.itextpdf.text.pdf.parser.PdfReaderContentParser
import com.itextpdf.text.pdf.parser.RenderListener
import com.itextpdf.text.pdf.parser.TextRenderInfo
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.utils.PdfUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Holds no state; each call opens and closes its own readers and streams.
 */
object PdfTools {
    /** Documents/<app name>, the folder the scanner saves into too. */
    fun outputFolder(context: Context): File = File(
        Environment.getExternalStorageDirectory(),
        Environment.DIRECTORY_DOCUMENTS + File.separator + context.getString(R.string.app_name)
    ).apply { mkdirs() }

    /** True when the file needs a password to open or to change. */
    fun isProtected(path: String): Boolean = PdfUtils.isPDFEncrypted(path)

    /**
     * Opens the file only to count its pages and closes the reader before returning the count.
     */
    fun pageCount(path: String): Int = PdfReader(path).let { val n = it.numberOfPages; it.close(); n }

    /**
     * Reads ranges such as "1-3, 5" against a document of pageCount pages; null when any part
     * is empty, not a number, reversed or outside 1..pageCount.
     */
    fun parseRanges(text: String, pageCount: Int): List<IntRange>? {
        // For "1-3, 5" against 10 pages, the parts "1-3" and " 5" give 1..3 and 5..5; the return
        // inside the inner map leaves parseRanges itself, so one bad number as in "1-x" makes the
        // whole result null.
        val ranges = text.split(',').map { part ->
            val ends = part.split('-').map { it.trim().toIntOrNull() ?: return null }
            // "1-2-3" has three ends and is rejected; a single number gives one end, so first and
            // last are the same page.
            if (ends.size > 2) return null
            ends.first()..ends.last()
        }
        // first in 1..last demands both first >= 1 and first <= last: "4-2" gives 4..2 and fails,
        // and "8-12" on a 10-page file fails since 12 > 10.
        return ranges.takeIf { list -> list.all { it.first in 1..it.last && it.last <= pageCount } }
    }

    fun merge(inputs: List<String>, output: File): String {
        val document = Document()
        val stream = FileOutputStream(output)
        try {
            // The copy writer is attached before document.open(), as iText needs a writer before
            // the document is opened.
            val copy = PdfCopy(document, stream)
            document.open()
            inputs.forEach { path ->
                val reader = PdfReader(path)
                // Each input's reader is closed right after its pages are copied, so only one
                // source file is open at a time.
                try {
                    copy.addDocument(reader)
                } finally {
                    reader.close()
                }
            }
            // Closing the document completes the output; only then is the path returned.
            document.close()
        } catch (e: Exception) {
            // On failure the stream is closed and the error passed on, which runTool in
            // ToolActivity turns into a failure toast.
            stream.close()
            throw e
        }
        return output.path
    }

    /** One new file per range, named <folder>/Split_<base>_<first>-<last>.pdf. */
    fun split(input: String, ranges: List<IntRange>, folder: File): List<String> = ranges.map { range ->
        val output = File(folder, "Split_${File(input).nameWithoutExtension}_${range.first}-${range.last}.pdf")
        // A fresh reader per range, because selectPages narrows the reader to the chosen pages and
        // the next range needs them all again.
        val reader = PdfReader(input)
        try {
            // For range 2..4 of "Report.pdf", pages 2, 3 and 4 are kept and written to
            // Split_Report_2-4.pdf.
            reader.selectPages(range.toList())
            // The stamper is closed at once, writing the selected pages unchanged.
            FileOutputStream(output).use { PdfStamper(reader, it).close() }
        } catch (e: Exception) {
            // Only this range's partial file is removed; files of earlier ranges stay, and the
            // exception stops the remaining ranges.
            output.delete()
            throw e
        } finally {
            reader.close()
        }
        output.path
    }

    fun rotate(input: String, angle: Int, output: File): String = stamp(input, output) { reader, _ ->
        for (i in 1..reader.numberOfPages) {
            // The angle adds to each page's own rotation, wrapped at 360: a page at 270 rotated by
            // 180 ends at 90.
            reader.getPageN(i).put(PdfName.ROTATE, PdfNumber((reader.getPageRotation(i) + angle) % 360))
        }
    }

    /** Grey, half-transparent text across the middle of every page, at 45 degrees. */
    fun watermark(input: String, text: String, output: File): String = stamp(input, output) { reader, stamper ->
        val font = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED)
        // An opacity of 0.4 lets the page content show through the text.
        val state = PdfGState().apply { setFillOpacity(0.4f) }
        for (i in 1..reader.numberOfPages) {
            // The rotated size is used so the text centres on the page as it is displayed.
            val page = reader.getPageSizeWithRotation(i)
            val canvas = stamper.getOverContent(i)
            // Saving and restoring the state keeps the opacity from carrying over to anything
            // drawn later on this canvas.
            canvas.saveState()
            canvas.setGState(state)
            // The font size is a tenth of the page width: an A4 page 595 pt wide gets text of
            // about 59.5 pt.
            val phrase = Phrase(text, com.itextpdf.text.Font(font, page.width / 10, 0, BaseColor.GRAY))
            // The text is centred on the page midpoint and turned 45 degrees about it.
            ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER, phrase,
                (page.left + page.right) / 2, (page.bottom + page.top) / 2, 45f)
            canvas.restoreState()
        }
    }

    /** Draws the image, fitted into half the page and centred, onto page pageNumber. */
    fun addImage(input: String, image: ByteArray, pageNumber: Int, output: File): String =
        stamp(input, output) { reader, stamper ->
            val page = reader.getPageSize(pageNumber)
            val img = Image.getInstance(image)
            // scaleToFit keeps the aspect ratio: on a 600 x 800 page the box is 300 x 400, and a
            // 1000 x 500 image becomes 300 x 150.
            img.scaleToFit(page.width / 2, page.height / 2)
            // Continuing that example, the image is placed at left + 150 and bottom + 325, the
            // centre of the page.
            img.setAbsolutePosition(page.left + (page.width - img.scaledWidth) / 2,
                page.bottom + (page.height - img.scaledHeight) / 2)
            // The over content is drawn on top of what the page already shows.
            stamper.getOverContent(pageNumber).addImage(img)
        }

    /** One A4 page per image, each fitted inside 20 pt margins and centred. */
    fun imagesToPdf(images: List<ByteArray>, output: File): String {
        val document = Document(PageSize.A4, 20f, 20f, 20f, 20f)
        val stream = FileOutputStream(output)
        try {
            PdfWriter.getInstance(document, stream)
            document.open()
            images.forEach { bytes ->
                val img = Image.getInstance(bytes)
                // The 40 is the two 20 pt margins: A4 (595 x 842) gives a 555 x 802 box.
                img.scaleToFit(document.pageSize.width - 40, document.pageSize.height - 40)
                // An absolute position centres the image on the whole page, whatever the margins.
                img.setAbsolutePosition((document.pageSize.width - img.scaledWidth) / 2,
                    (document.pageSize.height - img.scaledHeight) / 2)
                // A new page before each image puts every image on a page of its own.
                document.newPage()
                document.add(img)
            }
            document.close()
        } catch (e: Exception) {
            stream.close()
            // The partial file is removed before the error is passed on.
            output.delete()
            throw e
        }
        return output.path
    }

    /** Writes every image drawn on the pages into folder as img_<page>_<n>.<type>. */
    fun extractImages(input: String, folder: File): List<String> {
        // Creates the folder along with any missing parents.
        folder.mkdirs()
        val reader = PdfReader(input)
        val written = mutableListOf<String>()
        try {
            val parser = PdfReaderContentParser(reader)
            for (i in 1..reader.numberOfPages) {
                // The counter restarts on every page, so the page number keeps names apart: the
                // second image on page 3 becomes img_3_2 with its type as the extension.
                var n = 0
                parser.processContent(i, object : RenderListener {
                    override fun renderImage(renderInfo: ImageRenderInfo) {
                        // An image that cannot be decoded, or whose bytes cannot be read, is
                        // skipped rather than ending the extraction.
                        val image = try { renderInfo.image } catch (e: Exception) { null } ?: return
                        val bytes = try { image.imageAsBytes } catch (e: Exception) { return }
                        // fileType names the format the image data is stored in, which becomes the
                        // file extension.
                        val file = File(folder, "img_${i}_${++n}.${image.fileType}")
                        file.writeBytes(bytes)
                        written.add(file.path)
                    }
                    // Only images are wanted, so the text callbacks do nothing.
                    override fun beginTextBlock() {}
                    override fun endTextBlock() {}
                    override fun renderText(renderInfo: TextRenderInfo) {}
                })
            }
        } finally {
            // The reader is closed even when parsing fails; files written before the failure stay
            // on disk.
            reader.close()
        }
        return written
    }

    /**
     * Shared frame for rotate, watermark and addImage: open the input, let work change it through
     * the stamper, and write the result to output.
     */
    private fun stamp(input: String, output: File, work: (PdfReader, PdfStamper) -> Unit): String {
        val reader = PdfReader(input)
        try {
            FileOutputStream(output).use { stream ->
                val stamper = PdfStamper(reader, stream)
                work(reader, stamper)
                // Closing the stamper is what writes the changed document, so it must come after
                // work and before the stream is closed.
                stamper.close()
            }
        } catch (e: Exception) {
            // A partial output is deleted and the error passed on; finally still closes the
            // reader.
            output.delete()
            throw e
        } finally {
            reader.close()
        }
        return output.path
    }
}
