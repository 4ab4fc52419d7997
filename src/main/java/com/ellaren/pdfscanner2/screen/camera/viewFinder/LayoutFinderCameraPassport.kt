/*
 * Passport viewfinder overlay that inflates its layout into itself and gives the background view
 * the inner window's bounds to draw around. That happens once after the first layout, and can
 * happen again through initViewFinderWindow.
 */
package com.ellaren.pdfscanner2.screen.camera.viewFinder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseLayout
import com.ellaren.pdfscanner2.databinding.LayoutFinderCameraPassportBinding
import com.weldator.baseproject.extensions.asRect

class LayoutFinderCameraPassport(context: Context, attrs: AttributeSet?) :
    ScanBaseLayout(context, attrs) {

    private val binding: LayoutFinderCameraPassportBinding = LayoutFinderCameraPassportBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_finder_camera_passport, this)
    )

    /**
     * The rect calls read binding.viewFinderWindow, not this property, so reassigning it leaves
     * the drawn rectangle unchanged.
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
     * Not posted, so calling this before layout uses bounds the window does not yet have in their
     * final form.
     */
    fun initViewFinderWindow() {
        binding.viewFinderBackground.setViewFinderRect(binding.viewFinderWindow.asRect())
    }

    private fun initListener() {

    }


}
