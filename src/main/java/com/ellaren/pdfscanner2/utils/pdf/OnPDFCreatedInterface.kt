/*
 * Callbacks of CreatePdf: started, and finished with the PDF's path (null on failure).
 */
package com.ellaren.pdfscanner2.utils.pdf

interface OnPDFCreatedInterface {
    fun onPDFCreationStarted()
    fun onPDFCreated(success: Boolean, path: String?)
}
