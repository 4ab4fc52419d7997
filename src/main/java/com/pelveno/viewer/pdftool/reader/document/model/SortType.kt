/*
 * Names the six orderings a document list can be sorted by.
 */
package com.pelveno.viewer.pdftool.reader.document.model

enum class SortType {
    SIZE_LARGE_TO_SMALL,    // Từ lớn đến nhỏ
    SIZE_SMALL_TO_LARGE,    // Từ nhỏ đến lớn
    NAME_A_TO_Z,           // Từ A đến Z
    NAME_Z_TO_A,           // Từ Z đến A
    DATE_OLD_TO_NEW,       // Cũ đến mới
    DATE_NEW_TO_OLD        // Mới đến cũ
}
