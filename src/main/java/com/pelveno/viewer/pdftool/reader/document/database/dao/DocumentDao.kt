/*
 * Declares every read and write on the documents table, all keyed by file_path. List reads return
 * LiveData that Room re-emits when the table changes, newest date_modified first. The suspend
 * variants give one-shot results for coroutines. The partial UPDATE queries each touch one row's
 * bookmark, last-open time or page, and stamp updated_at with the current time unless the caller
 * passes a value. Inserts use REPLACE, so a row whose path already exists is removed and rewritten
 * whole, including created_at.
 */
package com.pelveno.viewer.pdftool.reader.document.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.pelveno.viewer.pdftool.reader.document.database.entity.DocumentEntity

/**
 * Because file_path is the primary key, updateDocument cannot move a row to a new path.
 * replaceDocumentPath instead deletes the old row and inserts the new one inside one transaction,
 * so a failure rolls back to the old row. documentExists yields 0 or 1 given the unique path, and
 * getCurrentBookmarkStatus gives null when no row matches. The orphan queries use NOT IN over the
 * caller's paths: given [a, b] and rows a, b and c, only c matches. In SQLite an empty list
 * matches every row, so deleteOrphanedDocuments then empties the table.
 */
@Dao
interface DocumentDao {
    
    /**
     * Lấy tất cả documents, sắp xếp theo thời gian sửa cuối cùng
     */
    @Query("SELECT * FROM documents ORDER BY date_modified DESC")
    fun getAllDocuments(): LiveData<List<DocumentEntity>>
    
    /**
     * Lấy tất cả documents theo dạng suspend function
     */
    @Query("SELECT * FROM documents ORDER BY date_modified DESC")
    suspend fun getAllDocumentsSync(): List<DocumentEntity>
    
    /**
     * Lấy documents được bookmark, sắp xếp theo thời gian sửa cuối cùng
     */
    @Query("SELECT * FROM documents WHERE is_bookmarked = 1 ORDER BY date_modified DESC")
    fun getBookmarkedDocuments(): LiveData<List<DocumentEntity>>
    
    /**
     * Lấy document theo đường dẫn file
     */
    @Query("SELECT * FROM documents WHERE file_path = :filePath")
    suspend fun getDocumentByPath(filePath: String): DocumentEntity?
    
    /**
     * Lấy documents theo loại tài liệu
     */
    @Query("SELECT * FROM documents WHERE document_type = :documentType ORDER BY date_modified DESC")
    fun getDocumentsByType(documentType: String): LiveData<List<DocumentEntity>>
    
    /**
     * Lấy thống kê số lượng documents theo loại
     */
    @Query("SELECT COUNT(*) as count, document_type FROM documents GROUP BY document_type")
    fun getDocumentCounts(): LiveData<List<DocumentTypeCount>>
    
    /**
     * Lấy tổng số documents
     */
    @Query("SELECT COUNT(*) FROM documents")
    fun getTotalDocumentCount(): LiveData<Int>
    
    /**
     * Lấy số lượng documents được bookmark
     */
    @Query("SELECT COUNT(*) FROM documents WHERE is_bookmarked = 1")
    fun getBookmarkCount(): LiveData<Int>
    
    /**
     * Kiểm tra xem document có tồn tại không
     */
    @Query("SELECT COUNT(*) FROM documents WHERE file_path = :filePath")
    suspend fun documentExists(filePath: String): Int
    
    /**
     * Lấy trạng thái bookmark hiện tại của document
     */
    @Query("SELECT is_bookmarked FROM documents WHERE file_path = :filePath")
    suspend fun getCurrentBookmarkStatus(filePath: String): Boolean?
    
    /**
     * Thêm một document mới
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocument(document: DocumentEntity)
    
    /**
     * Thêm nhiều documents cùng lúc
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocuments(documents: List<DocumentEntity>)
    
    /**
     * Cập nhật một document
     */
    @Update
    suspend fun updateDocument(document: DocumentEntity)
    
    /**
     * Cập nhật trạng thái bookmark của document
     */
    @Query("UPDATE documents SET is_bookmarked = :isBookmarked, updated_at = :updatedAt WHERE file_path = :filePath")
    suspend fun updateBookmarkStatus(filePath: String, isBookmarked: Boolean, updatedAt: Long = System.currentTimeMillis())
    
    /**
     * Xóa một document
     */
    @Query("DELETE FROM documents WHERE file_path = :filePath")
    suspend fun deleteDocument(filePath: String)
    
    /**
     * Xóa tất cả documents
     */
    @Query("DELETE FROM documents")
    suspend fun deleteAllDocuments()
    
    /**
     * Xóa các documents không tồn tại trong danh sách filePath
     */
    @Query("DELETE FROM documents WHERE file_path NOT IN (:existingPaths)")
    suspend fun deleteOrphanedDocuments(existingPaths: List<String>)
    
    /**
     * Lấy các documents có đường dẫn không tồn tại trong danh sách
     */
    @Query("SELECT * FROM documents WHERE file_path NOT IN (:existingPaths)")
    suspend fun getOrphanedDocuments(existingPaths: List<String>): List<DocumentEntity>
    
    /**
     * Cập nhật thời gian cuối cùng mở tài liệu
     */
    @Query("UPDATE documents SET last_time_opened = :lastTimeOpened, updated_at = :updatedAt WHERE file_path = :filePath")
    suspend fun updateLastTimeOpened(filePath: String, lastTimeOpened: Long, updatedAt: Long = System.currentTimeMillis())
    
    /**
     * Cập nhật trang hiện tại của tài liệu
     */
    @Query("UPDATE documents SET current_page = :currentPage, updated_at = :updatedAt WHERE file_path = :filePath")
    suspend fun updateCurrentPage(filePath: String, currentPage: Int, updatedAt: Long = System.currentTimeMillis())
    
    /**
     * Update toàn bộ document (bao gồm cả file path và các thông tin khác)
     */
    @Transaction
    suspend fun replaceDocumentPath(oldPath: String, newDocument: DocumentEntity) {
        // Xóa document cũ
        deleteDocument(oldPath)
        // Thêm document mới với đường dẫn mới
        insertDocument(newDocument)
    }
}
