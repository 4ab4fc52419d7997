/*
 * Animates a view's size and position from their current values to the given ones.
 */
package com.weldator.baseproject.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeAnimation(
    private val view: View,
    private val toWidth: Float,
    private val toHeight: Float,
    private val toX: Float,
    private val toY: Float,
    duration: Long
) : Animation() {
    /**
     * The start values are read when the animation is constructed. Before the view's first layout,
     * width and height are 0, so the resize would then grow from zero.
     */
    private val fromWidth = view.width.toFloat()
    private val fromHeight = view.height.toFloat()
    private val fromX = view.x
    private val fromY = view.y

    init {
        this.duration = duration
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // This is linear interpolation. Going from 100 to 300 at interpolatedTime 0.5 gives 100 +
        // 200 * 0.5 = 200, and toInt truncates any fraction.
        view.layoutParams.width = (fromWidth + (toWidth - fromWidth) * interpolatedTime).toInt()
        view.layoutParams.height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
        view.x = fromX + (toX - fromX) * interpolatedTime
        view.y = fromY + (toY - fromY) * interpolatedTime
        // Changes to the layout params take effect only after this layout pass is requested.
        view.requestLayout()
    }

    /**
     * This tells the animation framework that the view's bounds change on each frame.
     */
    override fun willChangeBounds() = true
}
