/*
 * Tests of ActMain's lists, built from files written into the DeviceStorage.grant directory before
 * the activity starts. Each test places files, starts ActMain and reads the rows back through the
 * companion helpers. tab finds a list fragment by page index (0 Home, 1 Recent, 2 Bookmark) and by
 * document type. names lays that list out and collects the file names it shows. Conditions that
 * depend on background loading go through DeviceStorage.settle.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.home

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelveno.viewer.pdftool.reader.document.DeviceStorage
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.model.SortType
import com.pelveno.viewer.pdftool.reader.document.utils.SortPreferenceManager
import com.google.android.gms.ads.ez.remote.AppConfigs
import com.weldator.ezpdflib.activity.PdfDetailActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** ActMain's Home, Recent and Bookmark pages, their type tabs, the search bar and the sort sheet. */
@RunWith(RobolectricTestRunner::class)
class ActMainListsTest {
    private val download = DeviceStorage.grant()

    private fun start(): ActMain = Robolectric.buildActivity(ActMain::class.java).setup().get()

    /**
     * Each file's content is its own name, so its size equals the length of the name. note.txt is
     * 8 bytes and notes-long.pdf is 14, which sets the size order checked later.
     */
    private fun place(vararg names: String) = names.forEach { File(download, it).writeText(it) }

    @Test
    fun eachTypeTabListsTheFilesOfItsType() {
        place("a.pdf", "b.docx", "c.txt", "d.png")
        val main = start()
        // Four files are placed but ALL settles at three, because the png is not listed.
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL).size == 3 }
        assertEquals(listOf("a"), names(main, 0, DocumentTypeKey.PDF))
        assertEquals(listOf("b"), names(main, 0, DocumentTypeKey.WORD))
        assertEquals(listOf("c"), names(main, 0, DocumentTypeKey.TXT))
        assertEquals(emptyList<String>(), names(main, 0, DocumentTypeKey.EXCEL))
    }

    @Test
    fun openingPutsADocumentInRecentAndTheBookmarkIconTogglesBookmarkAcrossRestarts() {
        place("a.pdf", "b.pdf")
        // the full-screen native ad before a document opens is switched off by remote config
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfigs.PREFS, 0).edit().putBoolean("native_language_enable", false).commit()
        val main = start()
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL).size == 2 }
        val rows = tab(main, 0, DocumentTypeKey.ALL).binding.rvAllDocuments
        // The rows are a then b, so this bookmarks b, and the Bookmark page (index 2) then lists
        // only b.
        rows.getChildAt(1).findViewById<View>(R.id.ivBookmark).performClick()
        DeviceStorage.settle { names(main, 2, DocumentTypeKey.ALL) == listOf("b") }
        // Opening a starts PdfDetailActivity and puts a alone on the Recent page (index 1).
        rows.getChildAt(0).performClick()
        DeviceStorage.settle { shadowOf(main).nextStartedActivity?.component?.className == PdfDetailActivity::class.java.name }
        DeviceStorage.settle { names(main, 1, DocumentTypeKey.ALL) == listOf("a") }

        // A fresh ActMain must rebuild both Recent and Bookmark from stored state, checked here
        // through their PDF tabs.
        val again = start()
        DeviceStorage.settle { names(again, 2, DocumentTypeKey.PDF) == listOf("b") && names(again, 1, DocumentTypeKey.PDF) == listOf("a") }
    }

    @Test
    fun searchFiltersEveryTabAndTheChosenSortIsAppliedAndRemembered() {
        place("note.txt", "notes-long.pdf", "other.pdf")
        val main = start()
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL).size == 3 }
        // names would report only two here, because the ad row has no tvFileName.
        assertEquals(3, tab(main, 0, DocumentTypeKey.PDF).binding.rvAllDocuments.adapter!!.itemCount) // two PDFs and the native ad row
        // "NOTE" matches note and notes-long but not other, so the filter ignores case.
        main.findViewById<EditText>(R.id.edtSearch).setText("NOTE")
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL) == listOf("note", "notes-long") }
        assertEquals(listOf("notes-long"), names(main, 0, DocumentTypeKey.PDF))

        main.findViewById<View>(R.id.ivSort).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.ll_size_large_to_small).performClick()
        sheet.findViewById<View>(R.id.btn_ok).performClick()
        // Size large to small puts notes-long (14 bytes) ahead of note (8 bytes).
        DeviceStorage.settle { names(main, 0, DocumentTypeKey.ALL) == listOf("notes-long", "note") }
        assertEquals(SortType.SIZE_LARGE_TO_SMALL, SortPreferenceManager.getSortType(RuntimeEnvironment.getApplication()))
    }

    companion object {
        /**
         * first throws NoSuchElementException when no fragment matches, which fails the test
         * instead of returning the wrong list.
         */
        fun tab(main: ActMain, page: Int, type: DocumentTypeKey) = main.supportFragmentManager.fragments
            .filterIsInstance<FrmTabHome>().first { it.requireArguments().getInt("tabMain") == page }
            .childFragmentManager.fragments.filterIsInstance<FrmListFileTab>()
            .first { it.requireArguments().getSerializable("documentType") == type }

        /** The names a tab's list shows, laid out at full height. */
        fun names(main: ActMain, page: Int, type: DocumentTypeKey): List<String> {
            val list = tab(main, page, type).binding.rvAllDocuments
            // Measuring and laying out at an exact 480 by 4000 pixels makes the RecyclerView bind
            // rows as children, enough for these small lists.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            // mapNotNull drops rows without tvFileName, such as the ad row.
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvFileName)?.text?.toString() }
        }
    }
}
