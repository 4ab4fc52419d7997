/*
 * Drives the edit screen from a single page through to the sort screen. The page is put into the
 * shared GlobalViewModel through Koin before EditActivity starts. The test waits until the crop
 * view in the page fragment has moved its corner points, picks the Bw1 filter and presses done. It
 * then checks that SortActivity was started and that the page's final bitmap is cut down to the
 * sheet. That bitmap must hold only black and white pixels, with at least one black.
 */
package com.ellaren.pdfscanner2.screen.edit

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.idleUntil
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.screen.sort.SortActivity
import com.ellaren.pdfscanner2.utils.FilterUtil
import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel
import com.ellaren.pdfscanner2.writePagePhoto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditActivityTest {
    @Test
    fun filterAndDetectedCropReachThePageThatGoesToSorting() {
        val photo = writePagePhoto(File(Environment.getExternalStorageDirectory(), "DCIM/page.png"))
        val bitmap = BitmapFactory.decodeFile(photo.path)
        // One bitmap serves as both the original and the rotated image, so a later identity change
        // of bmRotate shows that the filter ran.
        val page = ImageEdit(Uri.fromFile(photo), bmOriginal = bitmap, bmRotate = bitmap)
        // The list is set before the activity is built, so the screen finds the page when it
        // starts.
        KoinJavaComponent.get<GlobalViewModel>(GlobalViewModel::class.java)
            .listPhotoDocumentEdit.value = mutableListOf(page)

        val activity = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        // A first crop point with x above zero means the points have left the origin, which the
        // test takes as corner detection having finished.
        idleUntil {
            activity.supportFragmentManager.fragments.filterIsInstance<FragmentItemEdit>()
                .firstOrNull()?.binding?.imCrop?.cropPoints?.get(0)?.x?.let { it > 0 } == true
        }
        val filters = activity.findViewById<RecyclerView>(R.id.rcv_filter)
        // Positions in the filter list follow the FilterItem enum order, so the Bw1 ordinal
        // addresses its row. The holder must already be laid out, or the !! fails.
        filters.findViewHolderForAdapterPosition(FilterUtil.FilterItem.Bw1.ordinal)!!.itemView.performClick()
        idleUntil { page.bmRotate !== bitmap }
        activity.findViewById<View>(R.id.iv_done).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(SortActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val result = page.bmFinal!!
        // the white sheet, 60 % of the photo each way, cut out of the grey table
        assertTrue("${result.width}x${result.height}", abs(result.width - 240) <= 6 && abs(result.height - 180) <= 6)
        val pixels = IntArray(result.width * result.height).also { result.getPixels(it, 0, result.width, 0, 0, result.width, result.height) }
        // After the Bw1 filter only pure black or white pixels may remain. The next check stops an
        // all-white result from passing.
        assertTrue(pixels.all { it == Color.BLACK || it == Color.WHITE })
        assertTrue(pixels.any { it == Color.BLACK })
    }
}
