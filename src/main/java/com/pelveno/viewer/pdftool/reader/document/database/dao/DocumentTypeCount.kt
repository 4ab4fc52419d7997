package com.pelveno.viewer.pdftool.reader.document.database.dao

/**
 * Data class để chứa kết quả thống kê theo loại tài liệu
 */
data class DocumentTypeCount(
    val document_type: String,
    val count: Int
)
