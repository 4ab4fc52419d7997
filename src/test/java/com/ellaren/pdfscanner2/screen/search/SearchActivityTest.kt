/*
 * Tests two SearchActivity behaviours. The first writes two small PDF files into the app's
 * documents folder and stores their FileModel rows. It types a query that only one name contains,
 * opens that row's menu dialog and renames through the follow-up dialog. It then checks that the
 * file on disk, the database rows and the visible list all carry the new name. The second opens a
 * file menu directly, recreates the activity and requires the menu dialog to be gone afterwards.
 */
package com.ellaren.pdfscanner2.screen.search

import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.database.AppDatabase
import com.ellaren.pdfscanner2.idleUntil
import com.ellaren.pdfscanner2.model.FileModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Test
    fun searchFindsAScanAndItsMenuRenamesTheFile() {
        val folder = File(Environment.getExternalStorageDirectory(), "Documents/PDF Reader").apply { mkdirs() }
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val dao = AppDatabase.getInstance(activity).fileModelDAO()
        listOf("Invoice march", "Letter").forEach { name ->
            val file = File(folder, "$name.pdf").apply { writeText("%PDF-1.4") }
            dao.insert(FileModel().apply { this.name = name; path = file.path; size = "8"; date = file.lastModified() })
        }
        val list = activity.findViewById<RecyclerView>(R.id.rcv_list_file)

        // 'voice' is a substring of 'Invoice march' only, so one row stays only if matching is by
        // substring rather than by prefix.
        activity.findViewById<EditText>(R.id.edt_search).setText("voice")
        // Both the count and a bound view holder are waited for, since the adapter can change
        // before layout binds the row.
        idleUntil { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ic_func).performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        // single() requires exactly one dialog fragment, so the menu must be the only one open.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            .requireView().findViewById<View>(R.id.tv_rename).performClick()
        // The rename box is taken from the latest shown Dialog rather than from the fragment
        // manager.
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.edt_input_name).setText("Invoice april")
            findViewById<View>(R.id.tv_positive).performClick()
        }
        idleUntil { dao.getAllFile().any { it.name == "Invoice april" } }

        assertTrue(File(folder, "Invoice april.pdf").exists())
        assertFalse(File(folder, "Invoice march.pdf").exists())
        // Sorting makes the check independent of the DAO's row order. A count of two shows that
        // the rename updated the row instead of adding one.
        assertEquals(listOf("Invoice april", "Letter"), dao.getAllFile().map { it.name }.sorted())
        idleUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text == "Invoice april" }
    }

    @Test
    fun aFileMenuOpenWhenTheScreenIsRecreatedCloses() {
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup()
        // The file need not exist, because this test checks only the dialog's lifecycle.
        screen.get().showFileMenu(FileModel().apply { name = "Letter"; path = "/Letter.pdf"; size = "8" })
        idleUntil { screen.get().supportFragmentManager.fragments.any { it is DialogFragment } }
        // recreate() runs a full destroy and create cycle. A dialog fragment restored after it
        // would fail the wait below.
        screen.recreate()
        idleUntil { screen.get().supportFragmentManager.fragments.none { it is DialogFragment } }
    }
}
