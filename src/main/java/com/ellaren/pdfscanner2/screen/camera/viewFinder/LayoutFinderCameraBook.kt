/*
 * Book-mode camera viewfinder overlay: a ScanBaseLayout that inflates its book layout into itself
 * when constructed, and whose setup hooks currently do nothing.
 */
package com.ellaren.pdfscanner2.screen.camera.viewFinder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseLayout
import com.ellaren.pdfscanner2.databinding.LayoutFinderCameraBookBinding

class LayoutFinderCameraBook(context: Context, attrs: AttributeSet?) :
    ScanBaseLayout(context, attrs) {

    /**
     * Inflating with this as root attaches the layout's views to this layout, and bind then gives
     * typed access to them by id.
     */
    private val binding: LayoutFinderCameraBookBinding = LayoutFinderCameraBookBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_finder_camera_book, this)
    )

    init {
        initView()
        initListener()
    }

    private fun initView() {

    }

    private fun initListener() {

    }


}
