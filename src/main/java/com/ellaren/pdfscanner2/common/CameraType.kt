/*
 * The scanner's capture modes, one per camera tab, in tab order.
 */
package com.ellaren.pdfscanner2.common

enum class CameraType {
    DOCUMENT,
    ID_CARD,
    IMAGE_TO_TEXT,
    PASSPORT,
    BOOK;

    companion object {
        fun getCameraType(position: Int): CameraType = values()[position]
    }
}
