/*
 * Gives SortActivity two pages through the shared view model: a wide one of 300x200 and a tall one
 * of 200x400. The test deletes the first page after confirming, then saves under a typed name. It
 * waits for the database row and checks that the row points at the saved file. Finally it reads
 * the PDF back with iText and requires one page whose image transform shows the tall page scaled
 * to the A4 height.
 */
package com.ellaren.pdfscanner2.screen.sort

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.database.AppDatabase
import com.ellaren.pdfscanner2.idleUntil
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel
import com.itextpdf.text.pdf.PdfReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SortActivityTest {
    /**
     * Builds a page whose original, rotated and final bitmaps are one blank bitmap of the given
     * size. Only the size matters to the checks.
     */
    private fun page(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).let {
        ImageEdit(Uri.EMPTY, bmOriginal = it, bmRotate = it, bmFinal = it)
    }

    @Test
    fun aPageDeletedOnTheSortScreenStaysOutOfTheSavedPdf() {
        KoinJavaComponent.get<GlobalViewModel>(GlobalViewModel::class.java)
            .listPhotoDocumentEdit.value = mutableListOf(page(300, 200), page(200, 400))
        val activity = Robolectric.buildActivity(SortActivity::class.java).setup().get()
        idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_preview).findViewHolderForAdapterPosition(0) != null }

        activity.findViewById<RecyclerView>(R.id.rcv_preview).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.iv_remove).performClick()
        // Confirms the removal in the dialog that the remove icon opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        activity.findViewById<View>(R.id.iv_save).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.edt_input).setText("Scan test")
            findViewById<View>(R.id.tv_ok).performClick()
        }
        val saved = File(Environment.getExternalStorageDirectory(), "Documents/PDF Reader/Scan test.pdf")
        val dao = AppDatabase.getInstance(activity).fileModelDAO()
        // The row appears once saving is done, so it marks the point where the file can be read.
        idleUntil { dao.getAllFile().isNotEmpty() }

        assertEquals(saved.path, dao.getAllFile().single().path)
        val pdf = PdfReader(saved.path)
        assertEquals(1, pdf.numberOfPages)
        // the page left is the tall one: its image is fitted to the A4 height
        val image = com.itextpdf.text.pdf.parser.PdfReaderContentParser(pdf)
        var size = 0f to 0f
        // Records the image's transform. Element 0 is its x scale and element 4 its y scale, which
        // for an unrotated image are the drawn width and height in points.
        image.processContent(1, object : com.itextpdf.text.pdf.parser.RenderListener {
            override fun renderImage(info: com.itextpdf.text.pdf.parser.ImageRenderInfo) {
                size = info.imageCTM.get(0) to info.imageCTM.get(4)
            }
            override fun beginTextBlock() {}
            override fun endTextBlock() {}
            override fun renderText(info: com.itextpdf.text.pdf.parser.TextRenderInfo) {}
        })
        // Worked: A4 is 842 points tall, and a 200x400 page fitted to that height is 842 × 200 /
        // 400 = 421 points wide. Each check allows 1 point of slack.
        assertEquals(842f, size.second, 1f)
        assertEquals(421f, size.first, 1f)
    }
}
