/*
 * Describes one row of the documents table: a file's metadata keyed by its path, plus its reading
 * state and its creation and update timestamps.
 */
package com.pelveno.viewer.pdftool.reader.document.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The indexes back the DAO's ORDER BY date_modified and its WHERE filters on document_type,
 * is_bookmarked and file_path.
 */
@Entity(
    tableName = "documents",
    indices = [
        Index(value = ["file_path"], unique = true),
        Index(value = ["date_modified"]),
        Index(value = ["document_type"]),
        Index(value = ["is_bookmarked"]),
        Index(value = ["last_time_opened"])
    ]
)
/**
 * createdAt and updatedAt default to construction time, so an entity rebuilt and inserted with
 * REPLACE gets new timestamps unless the old ones are copied.
 */
data class DocumentEntity(
    @PrimaryKey
    @ColumnInfo(name = "file_path")
    val filePath: String,
    
    @ColumnInfo(name = "file_name")
    val fileName: String,
    
    @ColumnInfo(name = "file_size")
    val fileSize: Long,
    
    @ColumnInfo(name = "date_modified")
    val dateModified: Long,
    
    @ColumnInfo(name = "mime_type")
    val mimeType: String?,
    
    @ColumnInfo(name = "file_extension")
    val fileExtension: String,
    
    @ColumnInfo(name = "document_type")
    val documentType: String,
    
    // Thông tin bổ sung cho việc quản lý tài liệu
    @ColumnInfo(name = "is_bookmarked")
    val isBookmarked: Boolean = false,
    
    @ColumnInfo(name = "last_time_opened")
    val lastTimeOpened: Long? = null,
    
    @ColumnInfo(name = "current_page")
    val currentPage: Int = 0,
    
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis()
)
