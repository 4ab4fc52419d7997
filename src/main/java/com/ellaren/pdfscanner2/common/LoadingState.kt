/*
 * Marks a loading run as not yet begun, under way, or done.
 */
package com.ellaren.pdfscanner2.common

enum class LoadingState {
    IDLE,
    START,
    FINISH
}
