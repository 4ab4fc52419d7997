/*
 * Manages two image slots, one for the front and one for the back of an ID card. Each slot is
 * filled from the gallery picker or from setImageStack, and each is cleared by its remove button.
 * The two nullable URIs hold the selection, and every change ends in setStageImageFocus, which
 * redraws both slots from them. That call also marks the focused side, reports the focus to
 * photoSelectListener, and overwrites globalViewModel.listPhotoDocumentEdit with the chosen
 * images, front first.
 */
package com.ellaren.pdfscanner2.screen.camera.tab

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.ellaren.pdfscanner2.R
import com.ellaren.pdfscanner2.ScanBaseActivity
import com.ellaren.pdfscanner2.ScanBaseFragment
import com.ellaren.pdfscanner2.databinding.FragmentCameraIdcardBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdftoolmodule.photopicker.PickImageActivity

class CameraIdCardFragment : ScanBaseFragment<FragmentCameraIdcardBinding>(), View.OnClickListener {

    /**
     * Chosen image for the front slot; null means the slot shows its select button instead of a
     * photo.
     */
    private var uriFront: Uri? = null
    private var uriBack: Uri? = null
    /**
     * Receives true when the front is focused and false for the back, on every setStageImageFocus
     * call, even when the focus has not changed.
     */
    var photoSelectListener : ((Boolean) -> Unit) ?= null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCameraIdcardBinding {
        return FragmentCameraIdcardBinding.inflate(inflater, container, false)
    }

    override fun initData() {}

    override fun initView() {
        // Starts with the front focused; since both URIs are null, both select buttons show and an
        // empty list is published.
        setStageImageFocus(true)
    }

    override fun initListener() {
        binding.ivSelectFront.setOnClickListener(this)
        binding.ivSelectBack.setOnClickListener(this)
        binding.ivRemoveFront.setOnClickListener(this)
        binding.ivRemoveBack.setOnClickListener(this)
        binding.ivPhotoFront.setOnClickListener(this)
        binding.ivPhotoBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // Returns early when aVoidDoubleClick() reports true, so a quick second tap does not open
        // the picker twice.
        if (aVoidDoubleClick()) return

        val id = v?.id

        when (id) {

            R.id.iv_select_front -> {
                // Focus moves to the front before the permission request, so the slot is
                // highlighted even if the pick is cancelled.
                setStageImageFocus(true)
                // The host must be a ScanBaseActivity, or this cast throws ClassCastException.
                val activity = context as ScanBaseActivity<*>
                activity.requestPermissionStorage {
                    PickImageActivity.start(activity) { arrUri ->
                        if (arrUri.isNotEmpty()) {
                            // Only the first returned URI is kept; an empty result leaves the slot
                            // and the published list unchanged.
                            uriFront = arrUri[0]
                            Glide.with(requireActivity()).load(uriFront)
                                .into(binding.ivPhotoFront)
                            // Called again now that uriFront is set, so the photo replaces the
                            // select button and the list includes the new image.
                            setStageImageFocus(true)
                        }
                    }
                }
            }

            R.id.iv_select_back -> {
                setStageImageFocus(false)
                val activity = context as ScanBaseActivity<*>
                activity.requestPermissionStorage {
                    PickImageActivity.start(activity) { arrUri ->
                        if (arrUri.isNotEmpty()) {
                            // Mirrors the front branch for the back slot, again keeping only
                            // arrUri[0].
                            uriBack = arrUri[0]
                            Glide.with(requireActivity()).load(uriBack)
                                .into(binding.ivPhotoBack)
                            setStageImageFocus(false)
                        }
                    }
                }
            }

            R.id.iv_remove_front -> {
                uriFront = null
                // Resource id 0 clears the drawable; the next call hides the photo view, shows the
                // select button and republishes the list without the front image.
                binding.ivPhotoFront.setImageResource(0)
                setStageImageFocus(true)
            }

            R.id.iv_remove_back -> {
                uriBack = null
                binding.ivPhotoBack.setImageResource(0)
                setStageImageFocus(false)
            }

            R.id.iv_photo_front -> {
                setStageImageFocus(true)
            }

            R.id.iv_photo_back -> {
                setStageImageFocus(false)
            }
        }

    }

    // Highlights the focused side, updates the slot views and publishes the selected photos
    fun setStageImageFocus(focusFront : Boolean) {
        // The listener runs before any view or list update.
        photoSelectListener?.invoke(focusFront)
        if (focusFront) {
            binding.ivFrontStroke.visibility = View.VISIBLE
            binding.ivBackStroke.visibility = View.GONE
            binding.ivRemoveFront.visibility = View.VISIBLE
            binding.ivRemoveBack.visibility = View.GONE
        } else {
            binding.ivRemoveFront.visibility = View.GONE
            binding.ivRemoveBack.visibility = View.VISIBLE
            binding.ivFrontStroke.visibility = View.GONE
            binding.ivBackStroke.visibility = View.VISIBLE
        }

        // This pass overrides the remove-button visibility from the block above, so a remove
        // button shows only when its slot has an image and is focused. Example: uriFront set,
        // uriBack null, focusFront false gives the front photo shown with its remove button gone,
        // and the back select button shown with no back remove button.
        if (uriFront != null) {
            binding.ivPhotoFront.visibility = View.VISIBLE
            binding.ivSelectFront.visibility = View.INVISIBLE
            if (focusFront) {
                binding.ivRemoveFront.visibility = View.VISIBLE
            } else {
                binding.ivRemoveFront.visibility = View.GONE
            }
        } else {
            binding.ivSelectFront.visibility = View.VISIBLE
            binding.ivRemoveFront.visibility = View.GONE
            binding.ivPhotoFront.visibility = View.GONE
        }

        if (uriBack != null) {
            binding.ivPhotoBack.visibility = View.VISIBLE
            binding.ivSelectBack.visibility = View.INVISIBLE
            if(focusFront) {
                binding.ivRemoveBack.visibility = View.GONE
            } else {
                binding.ivRemoveBack.visibility = View.VISIBLE
            }
        } else {
            binding.ivSelectBack.visibility = View.VISIBLE
            binding.ivRemoveBack.visibility = View.GONE
            binding.ivPhotoBack.visibility = View.GONE
        }

        // Rebuilt from scratch on each call, front before back: with both slots empty the list is
        // empty, and with only the back set it holds one item.
        val listUri = mutableListOf<ImageEdit>()
        if (uriFront != null) listUri.add(ImageEdit(uriFront!!))
        if (uriBack != null) listUri.add(ImageEdit(uriBack!!))
        globalViewModel.listPhotoDocumentEdit.value = listUri

    }

    /**
     * Clears both slots and publishes an empty list with the front focused; any exception is
     * caught and dropped.
     */
    fun resetAll() {
        try {
            uriFront = null
            uriBack = null
            setStageImageFocus(true)
        } catch (ex: Exception) {}
    }

    // Fills the front slot while it is still empty, otherwise the back slot
    fun setImageStack(uri : Uri) {
        // isShown is true only while the select button and all its ancestors are visible.
        // setStageImageFocus makes it INVISIBLE once uriFront is set, so the second call fills the
        // back slot and later calls keep replacing the back image.
        if (binding.ivSelectFront.isShown) {
            uriFront = uri
            Glide.with(requireActivity()).load(uriFront)
                .into(binding.ivPhotoFront)
            setStageImageFocus(true)
        } else {
            uriBack = uri
            Glide.with(requireActivity()).load(uriBack)
                .into(binding.ivPhotoBack)
            setStageImageFocus(false)
        }
    }

    companion object {
        /**
         * Returns a new fragment on each call, so selections are not shared between instances.
         */
        fun getInstance() = CameraIdCardFragment()
    }
}
