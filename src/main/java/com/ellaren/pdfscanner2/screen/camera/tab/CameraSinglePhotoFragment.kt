/*
 * Handles a single image slot. Picking a gallery image shows it, publishes it as the only entry of
 * globalViewModel.listPhotoDocumentEdit, and then calls the activity's validateListImageEdit with
 * a block that opens EditActivity. The remove button and resetAll both clear the preview and
 * publish an empty list.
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
import com.ellaren.pdfscanner2.databinding.FragmentCameraSinglePhotoBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.screen.edit.EditActivity
import com.ellaren.pdftoolmodule.photopicker.PickImageActivity

class CameraSinglePhotoFragment : ScanBaseFragment<FragmentCameraSinglePhotoBinding>(), View.OnClickListener {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCameraSinglePhotoBinding {
        return FragmentCameraSinglePhotoBinding.inflate(inflater, container, false)
    }

    override fun initData() {}

    override fun initView() {}

    override fun initListener() {
        binding.ivSelectFront.setOnClickListener(this)
        binding.ivRemoveFront.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ignores the tap when aVoidDoubleClick() returns true.
        if (aVoidDoubleClick()) return
        val id = v?.id
        when (id) {
            R.id.iv_select_front -> {
                // The cast throws unless the host is a ScanBaseActivity.
                val activity = context as ScanBaseActivity<*>
                activity.requestPermissionStorage {
                    PickImageActivity.start(activity) { arrUri ->
                        activity.mainViewModel.isLoading.postValue(false)
                        // An empty pick keeps the previous list, but validateListImageEdit below
                        // is still called.
                        if (arrUri.isNotEmpty()) {
                            setUriImage(arrUri[0])
                        }
                        // The EditActivity launch is passed as a block, and validateListImageEdit
                        // decides whether it runs.
                        activity.validateListImageEdit {
                            EditActivity.start(requireActivity())
                        }
                    }
                }
            }
            R.id.iv_remove_front -> {
                // Loading 0 through Glide clears the preview, and the empty list keeps the removed
                // image out of the shared selection.
                Glide.with(requireActivity()).load(0)
                    .into(binding.ivPhotoFront)
                globalViewModel.listPhotoDocumentEdit.value = mutableListOf()
                binding.ivRemoveFront.visibility = View.GONE
            }
        }
    }

    fun setUriImage(uri : Uri) {
        Glide.with(requireActivity()).load(uri)
            .into(binding.ivPhotoFront)
        // A fresh one-item list replaces any earlier selection instead of adding to it.
        globalViewModel.listPhotoDocumentEdit.value = mutableListOf(ImageEdit(uri))
        binding.ivRemoveFront.visibility = View.VISIBLE
    }

    fun resetAll() {
        // Repeats the remove-button steps. If requireActivity throws because the fragment is
        // detached, the catch drops the exception and nothing changes.
        try {
            Glide.with(requireActivity()).load(0)
                .into(binding.ivPhotoFront)
            globalViewModel.listPhotoDocumentEdit.value = mutableListOf()
            binding.ivRemoveFront.visibility = View.GONE
        } catch (ex:Exception) {}
    }

    companion object {
        fun getInstance() = CameraSinglePhotoFragment()
    }
}
