/*
 * Drives the merge, image-to-PDF and extract tool activities through their pick and done buttons,
 * with inputs written into Download by TestFiles. Each activity must finish with RESULT_OK and a
 * 'file path' extra, which resultOf waits for and returns. The PDF it names is then read back to
 * check page order or page count. For images, the picker activity is built from the intent the
 * tool started. For extract, the activity starts from an intent that already carries the input
 * path.
 */
package com.ellaren.pdftoolmodule.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.ellaren.pdftoolmodule.TestFiles
import com.ellaren.pdftoolmodule.TestFiles.idleUntil
import com.ellaren.pdftoolmodule.photopicker.PickImageActivity
import com.ellaren.pdftoolmodule.utils.pdftool.PdfTools
import com.pelveno.viewer.pdftool.reader.document.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ToolActivitiesTest {
    private val download = File(Environment.getExternalStorageDirectory(), "Download")

    /**
     * Waits for finish() and then reads the result set with it. The !! fails the test if the 'file
     * path' extra is missing.
     */
    private fun resultOf(activity: Activity): String {
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getStringExtra("file path")!!
    }

    private fun tapItem(list: ListView, name: String) {
        // Finds the row whose adapter item equals the file name; first() throws if the name is not
        // listed.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        list.performItemClick(null, position, position.toLong())
    }

    @Test
    fun mergeJoinsThePickedPdfsInThePickedOrder() {
        TestFiles.pdf(File(download, "one.pdf"), 1)
        TestFiles.pdf(File(download, "two.pdf"), 2)
        val activity = Robolectric.buildActivity(MergeActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.btn_tool_pick).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Tapping two before one sets the merge order, which the expected text checks: two's pages
        // must come first.
        tapItem(dialog.listView, "two.pdf")
        tapItem(dialog.listView, "one.pdf")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the dialog's choice reach the activity before done is pressed.
        ShadowLooper.idleMainLooper()
        activity.findViewById<Button>(R.id.btn_tool_done).performClick()
        assertEquals(listOf("two 1", "two 2", "one 1"), TestFiles.texts(resultOf(activity)))
    }

    @Test
    fun imageToPdfMakesOnePagePerPickedImage() {
        download.mkdirs()
        File(download, "a.png").writeBytes(TestFiles.image("png"))
        File(download, "b.jpg").writeBytes(TestFiles.image("jpg"))
        val controller = Robolectric.buildActivity(ImageToPdfActivity::class.java).setup()
        controller.get().findViewById<Button>(R.id.btn_tool_pick).performClick()
        // Built from the intent the tool activity started, so the picker gets the same extras.
        val picker = Robolectric.buildActivity(PickImageActivity::class.java,
            shadowOf(controller.get()).nextStartedActivity).setup().get()
        val list = picker.findViewById<ListView>(R.id.lv_tool_items)
        idleUntil { list.adapter != null }
        tapItem(list, "b.jpg")
        tapItem(list, "a.png")
        picker.findViewById<Button>(R.id.btn_tool_done).performClick()
        // Done is pressed on the picker first, then on the tool. The tool's result must hold one
        // page per picked image, two here.
        controller.get().findViewById<Button>(R.id.btn_tool_done).performClick()
        assertEquals(2, PdfTools.pageCount(resultOf(controller.get())))
    }

    @Test
    fun extractSavesTheImagesAndReturnsThemAsPdf() {
        val input = TestFiles.pdf(File(download, "pics.pdf"), 2, TestFiles.image("jpg"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ExtractActivity::class.java)
            .putExtra("file path", input.path)
        val activity = Robolectric.buildActivity(ExtractActivity::class.java, intent).setup().get()
        val done = activity.findViewById<Button>(R.id.btn_tool_done)
        // Done becomes enabled only after extraction, so the folder is read only after this wait.
        idleUntil { done.isEnabled }
        val folder = File(PdfTools.outputFolder(activity), "ExtractImage_pics")
        // One image per page of the two-page input, named by page and image index, with the jpg
        // extension kept.
        assertEquals(listOf("img_1_1.jpg", "img_2_1.jpg"), folder.list()!!.sorted())
        done.performClick()
        assertEquals(2, PdfTools.pageCount(resultOf(activity)))
    }
}
