/*
 * A single test of RenameFileDialog on report.pdf in a cache folder that already holds final.pdf
 * and final (1).pdf. The local ok sets the name field and taps OK. A blank name, or one with any
 * of the nine forbidden characters, must raise a toast and leave the file and the success listener
 * untouched. A taken name must get the next free number, with the .pdf extension kept.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.dialog

import android.app.Activity
import android.widget.EditText
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RenameFileDialogTest {
    @Test
    fun emptyAndForbiddenNamesAreRefusedAndATakenNameGetsTheNextFreeNumberWithTheExtensionKept() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dir = File(activity.cacheDir, "docs").apply { mkdirs() }
        val file = File(dir, "report.pdf").apply { writeText("%PDF") }
        File(dir, "final.pdf").writeText("x")
        File(dir, "final (1).pdf").writeText("x")
        var renamed: Pair<DocumentFile, String>? = null
        val dialog = RenameFileDialog(activity, DocumentFile("report.pdf", file.path, 4, 0, null, "pdf", DocumentTypeKey.PDF))
        dialog.setOnRenameSuccessListener { doc, old -> renamed = doc to old }
        dialog.show()
        val field = dialog.findViewById<EditText>(R.id.etFileName)
        fun ok(name: String) { field.setText(name); dialog.findViewById<android.view.View>(R.id.btnOk).performClick() }

        // A name made only of spaces counts as empty.
        ok("  ")
        assertEquals(activity.getString(R.string.txt_file_name_cannot_be_empty), ShadowToast.getTextOfLatestToast())
        // Tries each of / \ : * ? " < > | in the middle of a name.
        for (c in "/\\:*?\"<>|") {
            ok("bad${c}name")
            assertEquals(activity.getString(R.string.txt_invalid_file_name), ShadowToast.getTextOfLatestToast())
        }
        assertTrue(file.exists() && renamed == null)

        ok("final")
        // final.pdf and final (1).pdf exist, so the first free number is 2.
        assertEquals("final (2).pdf", renamed!!.first.name)
        // The listener's second argument is the old path.
        assertEquals(file.path, renamed!!.second)
        assertTrue(File(dir, "final (2).pdf").exists() && !file.exists())
    }
}
