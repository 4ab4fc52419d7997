/*
 * Describes one document for display. The serializable record holds file metadata plus mutable
 * bookmark and page state, and its helpers derive an icon, a readable size, a date and a name
 * without its extension.
 */
package com.pelveno.viewer.pdftool.reader.document.model

import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.utils.DocumentScanner
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DocumentFile(
    val name: String,
    val path: String,
    val size: Long,
    val dateModified: Long,
    val mimeType: String?,
    val extension: String,
    val type: DocumentTypeKey,
    var isBookmarked: Boolean = false,
    val lastTimeOpened: Long = 0L,
    var currentPage: Int = 0
): Serializable {

    val iconRes: Int get() {
        // The icon is chosen from the lowercased extension through DocumentScanner, not from the
        // stored type field.
        return when (DocumentScanner.getDocumentTypeFromExtension(extension.lowercase())) {
            DocumentTypeKey.PDF -> R.drawable.ic_pdf
            DocumentTypeKey.WORD -> R.drawable.ic_doc
            DocumentTypeKey.EXCEL -> R.drawable.ic_excel
            DocumentTypeKey.POWERPOINT -> R.drawable.ic_ppt
            DocumentTypeKey.TXT -> R.drawable.ic_txt
            else -> R.drawable.ic_icon_default
        }
    }

    val formattedSize: String get() {
        return when {
            size < 1024 -> "${size}B"
            // Each unit divides by a further 1024 and keeps one decimal, so 1536 bytes gives
            // 1.5KB. String.format uses the default locale, so the decimal mark may be a comma.
            size < 1024 * 1024 -> "${String.format("%.1f", size / 1024.0)}KB"
            size < 1024 * 1024 * 1024 -> "${String.format("%.1f", size / (1024.0 * 1024))}MB"
            else -> "${String.format("%.1f", size / (1024.0 * 1024 * 1024))}GB"
        }
    }

    val formattedDate: String get() {
        // dateModified is read as epoch milliseconds and shown day first in the device time zone.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return sdf.format(Date(dateModified))
    }

    /**
     * Tên file hiển thị trên UI, bỏ phần mở rộng
     */
    val displayName: String
        get() = name.substringBeforeLast('.')
    /**
     * Phần mở rộng của file, viết hoa
     */
    val formattedExtension: String
        get() = extension.uppercase()
}
