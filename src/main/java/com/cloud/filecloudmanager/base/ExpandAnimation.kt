/*
 * Grows a view's height linearly from zero toward targetHeight, then sets it to WRAP_CONTENT on
 * the final frame so it fits its content.
 */
package com.cloud.filecloudmanager.base

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation(
    private val v: View,
    private val targetHeight: Int,
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // For targetHeight 300 at time 0.5, the height is 150.
        v.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
        else (targetHeight * interpolatedTime).toInt()
        v.requestLayout()

    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
