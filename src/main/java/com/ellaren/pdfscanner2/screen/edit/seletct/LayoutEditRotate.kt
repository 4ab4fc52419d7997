/*
 * Inflates the rotate toolbar layout into this view and turns taps on its left and right text
 * buttons into calls to rotateLeftListener and rotateRightListener. The hosting screen assigns
 * those callbacks and decides what rotating does; a tap with no callback set is ignored.
 */
package com.ellaren.pdfscanner2.screen.edit.seletct

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseLayout
import com.ellaren.pdfscanner2.databinding.LayoutEditRotateBinding

class LayoutEditRotate : ScanBaseLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Must come before init, since initializers and init blocks run top to bottom and initListener
     * reads binding.
     */
    private val binding =
        LayoutEditRotateBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_edit_rotate, this))

    init {
        initView()
        initListener()
    }

    private fun initView() {
    }

    private fun initListener() {
        binding.tvRotateLeft.setOnClickListener {
            rotateLeftListener?.invoke(Unit)
        }
        binding.tvRotateRight.setOnClickListener {
            rotateRightListener?.invoke(Unit)
        }
    }

    /**
     * Looked up on each tap, so setting it later still works.
     */
    public var rotateLeftListener: ((Unit) -> Unit)? = null
    public var rotateRightListener: ((Unit) -> Unit)? = null
}
