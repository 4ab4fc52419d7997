/*
 * Enumerates the document categories, each with a lookup key, a label resolved through a Context,
 * and an icon.
 */
package com.pelveno.viewer.pdftool.reader.document.model

import android.content.Context
import com.pelveno.viewer.pdftool.reader.document.R
import java.io.Serializable

/**
 * Enums are serialized by constant name only, so every field comes back from the constant itself.
 */
enum class DocumentTypeKey(
    val key: String,
    private val displayNameRes: Int,
    @Transient
    val iconRes: Int
): Serializable {
    ALL("all", R.string.txt_all, R.drawable.ic_folder),
    PDF("pdf", R.string.txt_pdf, R.drawable.ic_pdf),
    WORD("word", R.string.txt_word, R.drawable.ic_doc),
    EXCEL("excel", R.string.txt_excel, R.drawable.ic_excel),
    POWERPOINT("powerpoint", R.string.txt_ppt, R.drawable.ic_ppt),
    TXT("txt", R.string.txt_txt, R.drawable.ic_txt),
    DIRECTORIES("directories", R.string.txt_directories, R.drawable.ic_directories);

    companion object {
        /**
         * Searches every constant in turn and returns null when no key matches.
         */
        fun fromKey(key: String): DocumentTypeKey? {
            return values().find { it.key == key }
        }
    }

    /**
     * Lấy display name cần context để gọi getString()
     */
    fun getDisplayName(context: Context): String {
        return context.getString(displayNameRes)
    }

}
