/*
 * Slides a panel in or out: the same as the base library's View.showView / View.hideView.
 */
package com.ellaren.pdftoolmodule.utils

import android.view.View
import com.weldator.baseproject.extensions.hideView
import com.weldator.baseproject.extensions.showView

object ViewUtils {
    fun showView(isTopView: Boolean, view: View, duration: Long) = view.showView(isTopView, duration)

    fun hideView(isTopView: Boolean, view: View, duration: Long) = view.hideView(isTopView, duration)
}
