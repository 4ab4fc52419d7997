/*
 * Keeps a database table of documents in step with the files a scanner finds on the device, and
 * exposes that table to the UI as LiveData of DocumentFile and per-type counts. A sync scans the
 * files, carries each row's bookmark, last-opened time and current page over by file path, removes
 * rows whose paths were not found, and inserts the rest. Single-row updates to bookmark, page and
 * open time run on the IO dispatcher. One shared instance comes from getInstance.
 */
package com.pelveno.viewer.pdftool.reader.document.database.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.pelveno.viewer.pdftool.reader.document.database.DocumentDatabase
import com.pelveno.viewer.pdftool.reader.document.database.entity.DocumentEntity
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentType
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.utils.DocumentScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the only way to get an instance is the companion's getInstance.
 */
class DocumentDatabaseRepository private constructor(context: Context) {
    private val database = DocumentDatabase.getDatabase(context)
    private val documentDao = database.documentDao()
    private val documentScanner = DocumentScanner(context)

    /**
     * The mapped LiveData converts the whole entity list each time the DAO query emits a new list.
     */
    fun getAllDocuments(): LiveData<List<DocumentFile>> {
        return documentDao.getAllDocuments().map { entities ->
            entities.map { it.toDocumentFile() }
        }
    }

    fun getDocumentsByType(documentType: DocumentTypeKey): LiveData<List<DocumentFile>> {
        // ALL is not a stored type key, so it reuses the unfiltered query instead of filtering by
        // key.
        return if (documentType == DocumentTypeKey.ALL) {
            getAllDocuments()
        } else {
            documentDao.getDocumentsByType(documentType.key).map { entities ->
                entities.map { it.toDocumentFile() }
            }
        }
    }

    fun getBookmarkedDocuments(): LiveData<List<DocumentFile>> {
        return documentDao.getBookmarkedDocuments().map { entities ->
            entities.map { it.toDocumentFile() }
        }
    }

    /**
     * The counts are recomputed from the full table on every emission, so any insert, delete or
     * update refreshes them.
     */
    fun getDocumentTypes(): LiveData<List<DocumentType>> {
        return documentDao.getAllDocuments().map { documents ->
            createDocumentTypesFromDocuments(documents)
        }
    }

    /**
     * The order matters: saved user state must be read before the insert, because each scanned
     * file gets a fresh entity and only these maps carry bookmarks, open times and pages over.
     */
    suspend fun scanAndSyncDocuments(forceRefresh: Boolean = false) = withContext(Dispatchers.IO) {
        try {
            val startTime = System.currentTimeMillis()
            // Scan actual files from the device
            val scannedFiles = documentScanner.scanDocumentFiles()

            // Get existing bookmarks, last opened times and current pages from database
            val existingEntities = documentDao.getAllDocumentsSync()
            // Keyed by file path, so a scanned file keeps its saved state only while its path is
            // unchanged.
            val existingBookmarks = existingEntities.associate { it.filePath to it.isBookmarked }

            val existingLastTimeOpened = existingEntities.associate { it.filePath to it.lastTimeOpened }

            val existingCurrentPage = existingEntities.associate { it.filePath to it.currentPage }

            val bookmarkedCount = existingBookmarks.values.count { it }

            // Convert scanned files to entities while preserving bookmarks
            val documentEntities = scannedFiles.map { documentFile ->
                DocumentEntity(
                    filePath = documentFile.path,
                    fileName = documentFile.name,
                    fileSize = documentFile.size,
                    dateModified = documentFile.dateModified,
                    mimeType = documentFile.mimeType,
                    fileExtension = documentFile.extension,
                    documentType = documentFile.type.key,
                    isBookmarked = existingBookmarks[documentFile.path] ?: false,
                    lastTimeOpened = existingLastTimeOpened[documentFile.path],
                    currentPage = existingCurrentPage[documentFile.path] ?: 0
                )
            }

            // Smart sync: clean up deleted files only
            val existingPaths = scannedFiles.map { it.path }
            // When the scan finds no files, the delete step is skipped, so existing rows stay in
            // the table instead of all being removed.
            if (existingPaths.isNotEmpty()) {
                try {
                    // Rows whose paths are not in the scanned list are removed; an error here is
                    // printed and the insert still runs.
                    documentDao.deleteOrphanedDocuments(existingPaths)
                } catch (e: Exception) {
                    // A failed cleanup does not stop the sync
                    e.printStackTrace()
                }
            }

            // Insert/update all current files (this preserves any existing data)
            documentDao.insertDocuments(documentEntities)

            Log.d("DocumentRepo", "Scan completed with ${documentEntities.size} documents")
        } catch (e: Exception) {
            Log.e("DocumentRepo", "Scan failed", e)
            // The error is logged and then rethrown, so the caller still sees the failed sync.
            throw e
        }
    }

    suspend fun toggleBookmark(filePath: String) = withContext(Dispatchers.IO) {
        // A path with no stored status counts as not bookmarked, so the first toggle writes true.
        val currentStatus = documentDao.getCurrentBookmarkStatus(filePath) ?: false
        documentDao.updateBookmarkStatus(filePath, !currentStatus)
    }

    /**
     * The time is stored in milliseconds since the epoch, the same unit as
     * System.currentTimeMillis.
     */
    suspend fun updateLastTimeOpened(filePath: String) = withContext(Dispatchers.IO) {
        val currentTime = System.currentTimeMillis()
        documentDao.updateLastTimeOpened(filePath, currentTime)
    }

    suspend fun updateCurrentPage(filePath: String, currentPage: Int) = withContext(Dispatchers.IO) {
        documentDao.updateCurrentPage(filePath, currentPage)
    }

    suspend fun updateBookmarkStatus(filePath: String, isBookmarked: Boolean) = withContext(Dispatchers.IO) {
        documentDao.updateBookmarkStatus(filePath, isBookmarked)
    }

    suspend fun getDocumentByPath(filePath: String): DocumentFile? = withContext(Dispatchers.IO) {
        documentDao.getDocumentByPath(filePath)?.toDocumentFile()
    }

    suspend fun insertDocument(documentFile: DocumentFile) {
        withContext(Dispatchers.IO) {
            // A lastTimeOpened of zero or less is stored as null, so 0 becomes null while 5000 is
            // kept.
            val entity = DocumentEntity(
                filePath = documentFile.path,
                fileName = documentFile.name,
                fileSize = documentFile.size,
                dateModified = documentFile.dateModified,
                mimeType = documentFile.mimeType,
                fileExtension = documentFile.extension,
                documentType = documentFile.type.key,
                isBookmarked = documentFile.isBookmarked,
                lastTimeOpened = documentFile.lastTimeOpened.takeIf { it > 0 },
                currentPage = documentFile.currentPage
            )
            documentDao.insertDocument(entity)
        }
    }

    private fun createDocumentTypesFromDocuments(documents: List<DocumentEntity>): List<DocumentType> {
        // Create a map of document type key to document count
        val allDocumentsCount = documents.size
        // Rows are counted per stored key, so two rows with key a and one with key b give {a=2,
        // b=1}.
        val typeCounts = documents.groupBy { it.documentType }
            .mapValues { it.value.size }

        // Files sharing a parent path count once, so /x/a.pdf and /x/b.pdf yield one directory.
        val uniqueDirectories = documents.map { getParentDirectoryPath(it.filePath) }.toSet()
        val directoriesCount = uniqueDirectories.size

        // Return a count for every document type key
        return DocumentTypeKey.values().map { typeKey ->
            val count = when (typeKey) {
                DocumentTypeKey.ALL -> allDocumentsCount
                DocumentTypeKey.DIRECTORIES -> directoriesCount
                else -> typeCounts[typeKey.key] ?: 0
            }
            DocumentType(count, typeKey)
        }
    }

    private fun getParentDirectoryPath(filePath: String): String {
        // A path with no slash has no delimiter to cut at, so the whole path comes back and counts
        // as its own directory.
        return filePath.substringBeforeLast("/")
    }

    companion object {
        /**
         * Volatile makes a write to INSTANCE on one thread visible to reads on other threads.
         */
        @Volatile
        private var INSTANCE: DocumentDatabaseRepository? = null

        fun getInstance(context: Context): DocumentDatabaseRepository {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            return INSTANCE ?: synchronized(this) {
                // The application context is kept rather than the caller's context, because the
                // instance lives as long as the process.
                INSTANCE ?: DocumentDatabaseRepository(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
}

/**
 * Extension function to convert Entity to DocumentFile
 */
fun DocumentEntity.toDocumentFile(): DocumentFile {
    // Unknown type keys fall back to ALL, and a null last-opened time becomes 0, so neither model
    // field is ever null.
    return DocumentFile(
        name = fileName,
        path = filePath,
        size = fileSize,
        dateModified = dateModified,
        mimeType = mimeType,
        extension = fileExtension,
        type = DocumentTypeKey.fromKey(documentType) ?: DocumentTypeKey.ALL,
        isBookmarked = isBookmarked,
        lastTimeOpened = lastTimeOpened ?: 0L,
        currentPage = currentPage
    )
}
