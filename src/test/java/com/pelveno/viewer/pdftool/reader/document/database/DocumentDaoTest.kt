/*
 * Checks the document DAO against an in-memory Room database that each test instance builds for
 * itself and closes after the test. Three rows are inserted and one path is replaced by a new row.
 * The orphan query and the orphan delete are then compared against a keep-list of paths.
 * Main-thread queries are allowed so the blocking test body can call the DAO directly.
 */
package com.pelveno.viewer.pdftool.reader.document.database

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.pelveno.viewer.pdftool.reader.document.database.entity.DocumentEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(), DocumentDatabase::class.java
    ).allowMainThreadQueries().build()
    private val dao = db.documentDao()

    /**
     * Builds a row whose name and extension come from the path. For example, "/a.pdf" gives the
     * name "a.pdf" and the extension "pdf"; size, date and type are fixed values.
     */
    private fun doc(path: String, bookmarked: Boolean = false) = DocumentEntity(
        filePath = path, fileName = path.substringAfterLast('/'), fileSize = 10, dateModified = 1,
        mimeType = null, fileExtension = path.substringAfterLast('.'), documentType = "PDF",
        isBookmarked = bookmarked
    )

    @After
    fun close() = db.close()

    @Test
    fun replaceDocumentPathMovesTheRowAndOrphansAreThoseOutsideTheList() = runBlocking {
        dao.insertDocuments(listOf(doc("/a.pdf", bookmarked = true), doc("/b.pdf"), doc("/c.pdf")))
        // After this call, "/a.pdf" must no longer be found and "/d.pdf" must read back as
        // bookmarked, the flag carried by the new entity.
        dao.replaceDocumentPath("/a.pdf", doc("/d.pdf", bookmarked = true))
        assertNull(dao.getDocumentByPath("/a.pdf"))
        assertEquals(true, dao.getCurrentBookmarkStatus("/d.pdf"))

        // The rows are b, c and d, and the keep-list is [b, d], so c is the only row outside the
        // list and the only orphan. After the delete, both kept rows remain and the count is
        // exactly 2.
        assertEquals(listOf("/c.pdf"), dao.getOrphanedDocuments(listOf("/b.pdf", "/d.pdf")).map { it.filePath })
        dao.deleteOrphanedDocuments(listOf("/b.pdf", "/d.pdf"))
        assertTrue(dao.getAllDocumentsSync().map { it.filePath }.containsAll(listOf("/b.pdf", "/d.pdf")))
        assertEquals(2, dao.getAllDocumentsSync().size)
    }
}
