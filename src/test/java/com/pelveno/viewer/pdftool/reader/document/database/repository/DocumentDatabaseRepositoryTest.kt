/*
 * Exercises the repository's scan-and-sync against real files written under the emulated external
 * storage's Download folder. The test's media index is registered under MediaStore's authority, so
 * queries the scan sends there reach it. The first test writes a PDF, a .docx and a .png, syncs,
 * and sets user state on the PDF. It then deletes the files one at a time and syncs after each
 * deletion. The second test checks how a .csv is typed. The repository and the database are both
 * reached through getters on the application, and both read the same rows.
 */
package com.pelveno.viewer.pdftool.reader.document.database.repository

import android.os.Environment
import android.provider.MediaStore
import com.pelveno.viewer.pdftool.reader.document.ProgramRunner
import com.pelveno.viewer.pdftool.reader.document.database.DocumentDatabase
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DocumentDatabaseRepositoryTest {

    @Test
    fun syncKeepsUserStateOfStayingFilesAndDropsVanishedOnesOnlyAfterANonEmptyScan() = runBlocking {
        // Registers ProgramRunner.MediaIndex as the provider for MediaStore's authority, which is
        // where the scan's queries go.
        Robolectric.setupContentProvider(ProgramRunner.MediaIndex::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val download = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        val pdf = File(download, "a.pdf").apply { writeText("%PDF") }
        val docx = File(download, "b.docx").apply { writeText("doc") }
        File(download, "c.png").writeText("png")
        val repo = DocumentDatabaseRepository.getInstance(app)
        val dao = DocumentDatabase.getDatabase(app).documentDao()

        repo.scanAndSyncDocuments()
        // The set must equal exactly the PDF and the .docx, so the .png is left out; the .docx is
        // typed WORD.
        assertEquals(setOf(pdf.path, docx.path), dao.getAllDocumentsSync().map { it.filePath }.toSet())
        assertEquals(DocumentTypeKey.WORD, repo.getDocumentByPath(docx.path)!!.type)

        // User state is set on a file that stays on disk, so the next sync must keep it.
        repo.toggleBookmark(pdf.path)
        repo.updateCurrentPage(pdf.path, 3)
        repo.updateLastTimeOpened(pdf.path)
        docx.delete()
        // Once the .docx is deleted, its row goes. The PDF row must still carry its bookmark,
        // current page 3 and a last-opened time.
        repo.scanAndSyncDocuments()
        val kept = dao.getAllDocumentsSync().single()
        assertEquals(pdf.path, kept.filePath)
        assertTrue(kept.isBookmarked && kept.currentPage == 3 && kept.lastTimeOpened != null)

        pdf.delete()
        // With every document gone, the scan finds nothing and the PDF row is kept. Per the test's
        // name, vanished rows are dropped only after a scan that found something.
        repo.scanAndSyncDocuments()
        assertEquals(listOf(pdf.path), dao.getAllDocumentsSync().map { it.filePath })
    }

    @Test
    fun scanFindsDocumentsThatTheMediaIndexGivesNoMediaType() = runBlocking {
        Robolectric.setupContentProvider(ProgramRunner.MediaIndex::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val download = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        val csv = File(download, "sheet.csv").apply { writeText("a,b") }
        val repo = DocumentDatabaseRepository.getInstance(app)

        repo.scanAndSyncDocuments()
        // The .csv must be found and typed EXCEL, even though the media index gives it no media
        // type.
        assertEquals(DocumentTypeKey.EXCEL, repo.getDocumentByPath(csv.path)?.type)
    }
}
