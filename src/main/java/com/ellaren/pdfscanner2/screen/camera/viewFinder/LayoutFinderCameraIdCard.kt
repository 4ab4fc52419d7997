/*
 * ID-card viewfinder overlay that inflates its layout into itself and passes the inner window's
 * bounds to the background view, which draws around that rectangle. The rectangle is set once
 * after the first layout, and can be set again through initViewFinderWindow. A label shows which
 * side of the card is expected.
 */
package com.ellaren.pdfscanner2.screen.camera.viewFinder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseLayout
import com.ellaren.pdfscanner2.databinding.LayoutFinderCameraIdcardBinding
import com.weldator.baseproject.extensions.asRect

class LayoutFinderCameraIdCard(context: Context, attrs: AttributeSet?) :
    ScanBaseLayout(context, attrs) {

    private val binding: LayoutFinderCameraIdcardBinding = LayoutFinderCameraIdcardBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_finder_camera_idcard, this)
    )

    /**
     * Both rect calls read binding.viewFinderWindow, so assigning another view here does not
     * change the rectangle the background uses.
     */
    var viewFinderWindow: View = binding.viewFinderWindow

    init {
        initView()
        initListener()
    }

    private fun initView() {
        // Deferred until layout so the window has its final bounds
        post {
            binding.viewFinderBackground.setViewFinderRect(binding.viewFinderWindow.asRect())
        }
    }

    /**
     * Runs at once, unlike the posted call in initView, so it uses whatever bounds the window has
     * when called.
     */
    fun initViewFinderWindow() {
        binding.viewFinderBackground.setViewFinderRect(binding.viewFinderWindow.asRect())
    }

    /**
     * True shows the front-page string, false the back-page string.
     */
    fun setTextPage(focusFront: Boolean) {
        binding.tvPage.text =
            if (focusFront) context.getString(R.string.front_page) else context.getString(R.string.back_page)

    }

    private fun initListener() {

    }


}
