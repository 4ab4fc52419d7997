/*
 * Checks that DocumentViewModel.sortDocuments orders three PDF entries as expected for every
 * SortType. For each order it joins the display names and compares them with a fixed string.
 */
package com.pelveno.viewer.pdftool.reader.document.viewmodel

import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.model.SortType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DocumentViewModelTest {
    private fun doc(name: String, size: Long, date: Long) =
        DocumentFile(name, "/d/$name", size, date, null, "pdf", DocumentTypeKey.PDF)

    @Test
    fun eachSortOrderOrdersByItsKeyAndDirection() {
        val model = DocumentViewModel(RuntimeEnvironment.getApplication())
        // Names, sizes and dates each run in a different order, so each key gives its own
        // ordering. For example, dates 3, 2, 1 give Alpha gamma beta from newest to oldest.
        val docs = listOf(doc("beta.pdf", 30, 1), doc("Alpha.pdf", 10, 3), doc("gamma.pdf", 20, 2))
        // The expected strings hold display names without the .pdf extension, so displayName must
        // drop it.
        val expected = mapOf(
            SortType.NAME_A_TO_Z to "Alpha beta gamma", SortType.NAME_Z_TO_A to "gamma beta Alpha",
            SortType.DATE_NEW_TO_OLD to "Alpha gamma beta", SortType.DATE_OLD_TO_NEW to "beta gamma Alpha",
            SortType.SIZE_LARGE_TO_SMALL to "beta gamma Alpha", SortType.SIZE_SMALL_TO_LARGE to "Alpha gamma beta"
        )
        // type.name as the message shows which order failed. A SortType missing from the map
        // yields null and fails.
        for (type in SortType.values()) {
            assertEquals(type.name, expected[type], model.sortDocuments(docs, type).joinToString(" ") { it.displayName })
        }
    }
}
