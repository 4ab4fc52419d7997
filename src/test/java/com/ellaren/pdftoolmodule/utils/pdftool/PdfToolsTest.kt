/*
 * Unit tests for the PdfTools functions and Compress. Each works on small PDFs from TestFiles in a
 * temporary folder and reads the outputs back with iText. They cover merge order, the page range
 * parser, split and rotation. They also cover watermark text, placing an image on one page,
 * turning images into pages and back, compression and password detection.
 */
package com.ellaren.pdftoolmodule.utils.pdftool

import com.ellaren.pdftoolmodule.TestFiles
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PdfToolsTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * The file is named after the text prefix, so page k of pdf("a", 2) reads 'a k'.
     */
    private fun pdf(name: String, pages: Int, image: ByteArray? = null) =
        TestFiles.pdf(File(tmp.root, "$name.pdf"), pages, image).path

    @Test
    fun mergeKeepsTheChosenOrder() {
        val out = PdfTools.merge(listOf(pdf("b", 1), pdf("a", 2)), File(tmp.root, "m.pdf"))
        assertEquals(listOf("b 1", "a 1", "a 2"), TestFiles.texts(out))
    }

    @Test
    fun pageRangeRules() {
        // With 3 pages, '1-2, 3' gives 1..2 and 3..3. A single number becomes a one-page range,
        // and a space after a comma is allowed.
        assertEquals(listOf(1..2, 3..3), PdfTools.parseRanges("1-2, 3", 3))
        // With 3 pages each of these must give null: empty input, page 0, a reversed range, a
        // range past the last page, a non-number, three parts, a trailing comma and a missing
        // start.
        listOf("", "0", "3-1", "1-4", "a", "1-2-3", "1,", "-2").forEach {
            assertNull(it, PdfTools.parseRanges(it, 3))
        }
    }

    @Test
    fun splitWritesOneFilePerRange() {
        val outs = PdfTools.split(pdf("s", 3), listOf(1..2, 3..3), tmp.root)
        assertEquals(listOf(listOf("s 1", "s 2"), listOf("s 3")), outs.map { TestFiles.texts(it) })
    }

    @Test
    fun rotateTurnsEveryPage() {
        // Rotation 270 must be recorded on both pages of the two-page input.
        val reader = PdfReader(PdfTools.rotate(pdf("r", 2), 270, File(tmp.root, "out.pdf")))
        assertEquals(listOf(270, 270), (1..2).map { reader.getPageRotation(it) })
    }

    @Test
    fun watermarkIsWrittenOnEachPage() {
        val out = PdfTools.watermark(pdf("w", 2), "CONFIDENTIAL", File(tmp.root, "out.pdf"))
        assertTrue(TestFiles.texts(out).all { it.contains("CONFIDENTIAL") })
    }

    @Test
    fun addImagePutsAnImageOnTheChosenPage() {
        val out = PdfTools.addImage(pdf("e", 2), TestFiles.image("png"), 2, File(tmp.root, "out.pdf"))
        val reader = PdfReader(out)
        // Counts the XObject entries in each page's resources. A page with no XObject dictionary
        // counts as 0.
        val images = (1..2).map { reader.getPageResources(it).getAsDict(PdfName.XOBJECT)?.size() ?: 0 }
        assertEquals(listOf(0, 1), images)
    }

    @Test
    fun imagesBecomePagesAndComeBackOut() {
        val pdf = PdfTools.imagesToPdf(listOf(TestFiles.image("jpg"), TestFiles.image("png")), File(tmp.root, "i.pdf"))
        assertEquals(2, PdfTools.pageCount(pdf))
        val files = PdfTools.extractImages(pdf, File(tmp.root, "x"))
        // Names carry the page, the image index and the source format, so the png image comes back
        // as png.
        assertEquals(listOf("img_1_1.jpg", "img_2_1.png"), files.map { File(it).name })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun compressWritesASmallerFileWithItsImages() {
        // Each of the two pages carries a 400x300 jpg.
        val input = pdf("c", 2, TestFiles.image("jpg", 400, 300))
        // compressPdfItext5 is a suspend function, so runBlocking runs it. A null result fails at
        // the !!.
        val out = runBlocking { Compress.compressPdfItext5(input, tmp.root.path) }!!
        assertTrue(File(out).length() < File(input).length())
        assertEquals(listOf("c 1", "c 2"), TestFiles.texts(out))
        val image = ImageIO.read(File(PdfTools.extractImages(out, File(tmp.root, "x")).first()))
        // The first extracted image keeps 400x300, so the smaller file size does not come from
        // shrinking the image's dimensions.
        assertEquals(listOf(400, 300), listOf(image.width, image.height))
    }

    @Test
    fun protectedFilesAreRecognised() {
        val locked = TestFiles.pdf(File(tmp.root, "p.pdf"), 1, userPassword = "pw").path
        assertTrue(PdfTools.isProtected(locked))
        assertEquals(false, PdfTools.isProtected(pdf("open", 1)))
    }
}
