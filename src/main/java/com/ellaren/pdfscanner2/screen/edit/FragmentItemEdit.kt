/*
 * Shows one scanned page for editing. It takes its ImageEdit from the shared photo list by the
 * index in its arguments, loads the rotated bitmap into the crop view and finds crop corners off
 * the main thread. Rotations and filters rebuild bmRotate and redraw through setCropImage, while
 * cropImage writes bmFinal back into the same ImageEdit. pointAuto keeps the last detected or
 * dragged corners so setCropAuto can restore them, and the two listener fields report deletions
 * and corner drags to the caller.
 */
package com.ellaren.pdfscanner2.screen.edit

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseFragment
import com.ellaren.pdfscanner2.databinding.FragmentItemEditBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.utils.FilterUtil
import com.weldator.baseproject.extensions.angleRotate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentItemEdit : ScanBaseFragment<FragmentItemEditBinding>() {

    companion object {
        private const val INDEX_IMAGE = "index image"

        /**
         * The index goes into the arguments bundle, so initView reads it back even when the
         * fragment is recreated.
         */
        fun getInstance(indexImage: Int): FragmentItemEdit {
            val fragment = FragmentItemEdit()
            val bundle = bundleOf(INDEX_IMAGE to indexImage)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var indexImage = -1
    private var imageEdit: ImageEdit? = null
    var angleRotate = 0F
    var pageRemoveListener: ((index: Int) -> Unit)? = null

    var pointMoveListener: ((isTouch: Boolean) -> Unit)? = null

    override fun initView() {
        arguments?.let { bundle ->
            indexImage = bundle.getInt(INDEX_IMAGE)
            // If the index is past the end of the list, imageEdit stays null and every later
            // editing method does nothing.
            if (indexImage < globalViewModel.listPhotoDocument.size){
                imageEdit = globalViewModel.listPhotoDocument[indexImage]
            }

        }
    }

    override fun initData() {
        setCropImage()
        // Each drag overwrites pointAuto, so setCropAuto later restores the corners the user
        // moved, not the detected ones.
        binding.imCrop.setPointMoveListener {
            pointMoveListener?.invoke(true)
            pointAuto = binding.imCrop.cropPoints
        }
    }

    private var pointAll: Array<Point>? = null
    private var pointAuto: Array<Point>? = null
    /**
     * When resetCurrentPoint is true, the current corners are saved into pointAuto after 300 ms.
     * Corner detection only runs while pointAuto is still null, which is normally the first load
     * before that delayed save.
     */
    fun setCropImage(resetCurrentPoint: Boolean = true) {
        imageEdit?.let { item ->
            binding.imCrop.setImageBitmap(item.bmRotate)
            if (resetCurrentPoint) {
                Handler().postDelayed({
                    this.pointAuto = binding.imCrop.cropPoints
                }, 300)
            }
            binding.progressBar.visibility = View.GONE
            if (pointAuto == null) {
                this.pointAll = binding.imCrop.fullImgCropPoints
                // scanImage runs on the IO dispatcher and the points are applied on Main, because
                // views must be touched from the main thread. If bmRotate is null, bmOriginal is
                // scanned instead.
                lifecycleScope.launch(Dispatchers.IO) {
                    val points =
                        binding.imCrop.scanImage(item.bmRotate ?: item.bmOriginal)
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.imCrop.setCropPoints(points)
                        pointAuto = binding.imCrop.cropPoints
                    }
                }
            }
        }
    }

    /**
     * kiểm tra cắt điểm rồi cắt ảnh ra
     */
    fun cropImage() {
        // The view crops only when the corners form a valid shape. Otherwise, or on any exception,
        // bmFinal becomes a mutable copy of the whole rotated bitmap.
        var bitmap: Bitmap? = try {
            if (binding.imCrop.canRightCrop()) {
                binding.imCrop.crop()
            } else {
                imageEdit?.bmRotate?.copy(Bitmap.Config.ARGB_8888, true)
            }
        } catch (e: Exception) {
            imageEdit?.bmRotate?.copy(Bitmap.Config.ARGB_8888, true)
        }
        imageEdit?.bmFinal = bitmap
    }

    fun showHideClosePage(isShow: Boolean) {
        try {
            binding.imRemove.isInvisible = !isShow
        } catch (e: java.lang.Exception) {
        }
    }

    fun setCropAll() {
        try {
            binding.imCrop.setFullImgCrop()
        } catch (e: java.lang.Exception) {
        }
    }

    fun setCropAuto() {
        try {
            binding.imCrop.setCropPoints(pointAuto)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Choosing the filter that is already set does nothing. Each filter starts again from
     * bmOriginal rotated by angleRotate, so filters never stack: after two right turns, for
     * example, the original is rotated 180 degrees and then filtered.
     */
    fun setFilterItem(filterItem: FilterUtil.FilterItem) {
        imageEdit?.let { item ->
            if (item.filter != filterItem) {
                item.filter = filterItem
                mainViewModel.isLoading().postValue(true)
                lifecycleScope.launch(Dispatchers.IO) {
                    val bitmap =
                        item.bmOriginal?.copy(Bitmap.Config.ARGB_8888, true)
                            ?.angleRotate(angleRotate)
                    item.bmRotate = item.filter.bitmapFilter.invoke(bitmap!!)
                    lifecycleScope.launch(Dispatchers.Main) {
                        mainViewModel.isLoading().postValue(false)
                        setCropImage(false)
                        // A full-image selection is kept as it is; any other selection is reset to
                        // pointAuto.
                        if (!binding.imCrop.cropPoints.contentEquals(binding.imCrop.fullImgCropPoints)) {
                            setCropAuto()
                        }
                    }
                }
            }
        }
    }

    fun rotateLeft() {
        imageEdit?.let { imageEdit ->
            angleRotate -= 90f
            if (angleRotate == -360F) angleRotate = 0F
            imageEdit.bmRotate =
                imageEdit.bmRotate?.copy(Bitmap.Config.ARGB_8888, true)?.angleRotate(-90f)
            setCropImage()
        }
    }

    fun rotateRight() {
        imageEdit?.let {
            angleRotate += 90f
            if (angleRotate == 360F) angleRotate = 0F
            it.bmRotate =
                it.bmRotate?.copy(Bitmap.Config.ARGB_8888, true)?.angleRotate(90f)
            setCropImage()
        }
    }

    override fun initListener() {
        // The page index is reported only after the user confirms the delete dialog.
        binding.imRemove.setOnClickListener {
            showDialogConfirm(
                getString(R.string.delete),
                getString(R.string.del_photo)
            ) {
                pageRemoveListener?.invoke(indexImage)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentItemEditBinding {
        return FragmentItemEditBinding.inflate(inflater, container, false)
    }
}
