/*
 * Draws grid lines at thirds of the view's measured size, but only while showOnlyTarget is true.
 * Otherwise onDraw paints nothing. Setting showOnlyTarget writes the backing field and asks for a
 * redraw.
 */
package com.ellaren.pdfscanner2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class GridView : View {
    private var gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dstRect = Rect()

    private var showOnlyTaget: Boolean = false
    var showOnlyTarget:Boolean
        set(v) {
            this.showOnlyTaget = v
            // Without this redraw request, the grid keeps its old state until something else
            // invalidates the view.
            invalidate()
        }
        get() {
            return showOnlyTaget
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        val w: Int = measuredWidth
        val h: Int = measuredHeight

        // Integer division truncates, so a width of 1000 gives a spacing of 333.
        val wder: Int = w / 3
        val hder: Int = h / 3

        if (showOnlyTaget) {
            gridPaint.apply {
                style = Paint.Style.STROKE
                color = Color.WHITE
                strokeWidth = 2f
            }

            // i runs 0, 1, 2, so a 900 by 600 view gets vertical lines at x 0, 300 and 600 and
            // horizontal ones at y 0, 200 and 400. The left and top edges get a line, but the
            // right and bottom edges do not.
            for (i in 0..2) {
                canvas.drawLine(
                    (wder * i).toFloat(),
                    0f,
                    (wder * i).toFloat(),
                    h.toFloat(),
                    gridPaint
                )
                canvas.drawLine(
                    0f,
                    (hder * i).toFloat(),
                    w.toFloat(),
                    (hder * i).toFloat(),
                    gridPaint
                )
            }
        }

    }

}
