/*
 * Offers three zoom buttons and highlights whichever was tapped, reporting the choice through the
 * optional itemSelect callback. The selection is not stored: setStateZoomSelected restyles all
 * three labels from the given ZoomType each time. The 1X label is highlighted once at inflation
 * without notifying anyone.
 */
package com.ellaren.pdfscanner2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.databinding.LayoutZoomCameraBinding

class ZoomCameraView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    enum class ZoomType {
        ZOOM_1X,
        ZOOM_2X,
        ZOOM_3X
    }

    private lateinit var binding: LayoutZoomCameraBinding
    /**
     * Nullable, so taps before it is assigned only change the highlight.
     */
    var itemSelect: ((zoomType: ZoomType) -> Unit)? = null

    init {
        initView()
        initListener()
    }

    private fun initView() {
        val view = inflate(context, R.layout.layout_zoom_camera, this)
        binding = LayoutZoomCameraBinding.bind(view)
        setStateZoomSelected(ZoomType.ZOOM_1X)
    }

    private fun initListener() {
        binding.tv1x.setOnClickListener {
            // The callback runs before the highlight changes, so the previous styling is still
            // applied while it executes.
            itemSelect?.invoke(ZoomType.ZOOM_1X)
            setStateZoomSelected(ZoomType.ZOOM_1X)
        }

        binding.tv2x.setOnClickListener {
            itemSelect?.invoke(ZoomType.ZOOM_2X)
            setStateZoomSelected(ZoomType.ZOOM_2X)
        }

        binding.tv3x.setOnClickListener {
            itemSelect?.invoke(ZoomType.ZOOM_3X)
            setStateZoomSelected(ZoomType.ZOOM_3X)
        }
    }

    private fun setStateZoomSelected(zoom: ZoomType) {
        // Every label is first reset to the same color, 0.6 alpha and the smaller _3sdp size. Then
        // only the chosen one is raised to full alpha and the _5sdp size. The color is never
        // changed per selection.
        binding.tv1x.setTextColor(resources.getColor(com.weldator.baseproject.R.color.color_252525))
        binding.tv2x.setTextColor(resources.getColor(com.weldator.baseproject.R.color.color_252525))
        binding.tv3x.setTextColor(resources.getColor(com.weldator.baseproject.R.color.color_252525))

        binding.tv1x.alpha = 0.6f
        binding.tv2x.alpha = 0.6f
        binding.tv3x.alpha = 0.6f

        binding.tv1x.textSize = resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._3sdp).toFloat()
        binding.tv2x.textSize = resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._3sdp).toFloat()
        binding.tv3x.textSize = resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._3sdp).toFloat()

        // The when covers every ZoomType, so exactly one label ends up highlighted.
        when(zoom){
            ZoomType.ZOOM_1X -> {
                binding.tv1x.alpha = 1.0f
                binding.tv1x.textSize = resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._5sdp).toFloat()
            }
            ZoomType.ZOOM_2X -> {
                binding.tv2x.alpha = 1.0f
                binding.tv2x.textSize = resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._5sdp).toFloat()
            }
            ZoomType.ZOOM_3X -> {
                binding.tv3x.alpha = 1.0f
                binding.tv3x.textSize = resources.getDimensionPixelSize(com.weldator.baseproject.R.dimen._5sdp).toFloat()
            }
        }
    }
}
