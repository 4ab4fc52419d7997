/*
 * The book tab: each shot of an open book is queued and split, off the main thread, at its middle
 * line into its two pages (CameraUtil.takePictureWithLineCenterHorizontal). The strip shows the
 * pages made so far and a spinner tile per shot still being split; while the book tab is the
 * camera type, the pages are published as the document's pages.
 */
package com.ellaren.pdfscanner2.screen.camera.tab

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ellaren.pdfscanner2.ScanBaseFragment
import com.ellaren.pdfscanner2.adapter.CameraPhotoAdapter
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.databinding.FragmentCameraBookBinding
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.screen.camera.CameraActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraBookFragment : ScanBaseFragment<FragmentCameraBookBinding>() {
    companion object {
        fun getInstance() = CameraBookFragment()
    }

    private val photoAdapter by lazy { CameraPhotoAdapter(requireActivity(), mutableListOf()) }
    private val pages = mutableListOf<ImageEdit>()
    private val queue = mutableListOf<Uri>()

    /** True while a shot is still being split. */
    val progressUri: Boolean
        get() = queue.isNotEmpty()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCameraBookBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.rcvPhoto.adapter = photoAdapter
    }

    override fun initData() {}

    override fun initListener() {
        photoAdapter.removePhotoListener = { item, _ ->
            pages.remove(item)
            render()
        }
    }

    fun addUriToQueueProgress(uri: Uri) {
        queue.add(uri)
        render()
        val cameraUtil = (requireActivity() as CameraActivity).cameraUtil
        lifecycleScope.launch(Dispatchers.IO) {
            val halves = try {
                cameraUtil.takePictureWithLineCenterHorizontal(uri)
            } catch (e: Exception) {
                emptyList()
            }
            withContext(Dispatchers.Main) {
                if (queue.remove(uri)) pages.addAll(halves.map { ImageEdit(it) })
                render()
            }
        }
    }

    fun resetAll() {
        queue.clear()
        pages.clear()
        try {
            render()
        } catch (e: Exception) {
        }
    }

    private fun render() {
        photoAdapter.apply {
            clear()
            addAll(pages)
            indexProgress.clear()
            queue.forEach { _ ->
                indexProgress.add(itemCount)
                add(null)
            }
            notifyDataSetChanged()
        }
        if (globalViewModel.cameraType == CameraType.BOOK) {
            globalViewModel.listPhotoDocumentEdit.value = pages.toMutableList()
        }
    }
}
