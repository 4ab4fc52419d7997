package com.pelveno.viewer.pdftool.reader.document.model

/**
 * Data class để lưu thông tin nhóm files theo thư mục
 */
data class DirectoryFolder(
    val folderName: String,
    val folderPath: String,
    val fileCount: Int,
    val lastModified: Long = 0L
)
