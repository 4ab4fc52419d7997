/*
 * Dims the camera preview outside the frame window that a capture is cropped to.
 */
package com.ellaren.pdfscanner2.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class ViewFinderBackground(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * 0x99 alpha is 153 of 255, about 60% opaque black; toInt() is needed because 0x99000000 does
     * not fit an Int and is a Long literal in Kotlin.
     */
    private val paint = Paint().apply { color = 0x99000000.toInt() }
    private var rect: Rect? = null

    fun setViewFinderRect(rect: Rect) {
        this.rect = rect
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is dimmed until setViewFinderRect is first called.
        val r = rect ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        // Top and bottom bands span the full width, the side bands only r.top to r.bottom, so no
        // area is painted twice and the window stays clear.
        canvas.drawRect(0f, 0f, w, r.top.toFloat(), paint)
        canvas.drawRect(0f, r.bottom.toFloat(), w, h, paint)
        canvas.drawRect(0f, r.top.toFloat(), r.left.toFloat(), r.bottom.toFloat(), paint)
        canvas.drawRect(r.right.toFloat(), r.top.toFloat(), w, r.bottom.toFloat(), paint)
    }
}
