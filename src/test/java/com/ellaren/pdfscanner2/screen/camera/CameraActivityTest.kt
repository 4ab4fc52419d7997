/*
 * Writes a page photo into the DCIM folder of external storage, starts CameraActivity, waits for
 * the flash icon to show and presses the shutter. It then requires the shared view model to hold
 * exactly one page, and that page's original file must have the same bytes as the photo written
 * first.
 */
package com.ellaren.pdfscanner2.screen.camera

import android.os.Environment
import android.view.View
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.idleUntil
import com.ellaren.pdfscanner2.writePagePhoto
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {
    @Test
    fun shutterPutsThePlacedPictureOnTheDocumentStrip() {
        val placed = writePagePhoto(File(Environment.getExternalStorageDirectory(), "DCIM/camera.jpg"))
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        idleUntil { activity.findViewById<View>(R.id.iv_flash).visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.btn_take_photo).performClick()
        idleUntil { activity.globalViewModel.listPhotoDocument.isNotEmpty() }

        val pages = activity.globalViewModel.listPhotoDocument
        assertEquals(1, pages.size)
        // Comparing raw bytes rather than decoded pixels means the stored page must carry the
        // picture unchanged.
        assertArrayEquals(placed.readBytes(), File(pages[0].uriOriginal.path!!).readBytes())
    }
}
