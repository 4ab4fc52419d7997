/*
 * Shows or hides a view, optionally with a fade of the given length in milliseconds; the view ends
 * VISIBLE or GONE.
 */
package com.pelveno.viewer.pdftool.reader.document.utils

import android.view.View

object ViewUtils {
    @JvmStatic
    fun showView(animate: Boolean, view: View, duration: Long) {
        view.animate().cancel()
        view.visibility = View.VISIBLE
        if (animate) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(duration).start()
        } else {
            view.alpha = 1f
        }
    }

    @JvmStatic
    fun hideView(animate: Boolean, view: View, duration: Long) {
        view.animate().cancel()
        if (animate && view.visibility == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(duration).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
        } else {
            view.visibility = View.GONE
        }
    }
}
