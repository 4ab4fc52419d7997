/*
 * Reports the average brightness (0..255) of each camera frame, read from its first (luma) plane.
 */
package com.ellaren.pdfscanner2.screen.camera.analyzer

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

class LuminosityAnalyzer(private val listener: (Double) -> Unit) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val buffer = image.planes[0].buffer
        buffer.rewind()
        var sum = 0L
        val count = buffer.remaining()
        while (buffer.hasRemaining()) sum += buffer.get().toInt() and 0xFF
        if (count > 0) listener(sum.toDouble() / count)
        image.close()
    }
}
