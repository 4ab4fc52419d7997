/*
 * Shows a two-column grid of PDF tools and sends each tapped tool to its handler. initView asks
 * toolViewModel to load device files and builds the adapter, initObserver feeds viewModel.pdfTools
 * into that adapter, and initData starts scanAndSyncDocuments. Most handlers launch a tool
 * activity through activityLauncher; on RESULT_OK, the returned "file path" extra is posted to
 * toolViewModel.pdfCreated and shown on the success screen. Almost every tool runs inside
 * showAdsCallback, but split and compress do not.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.ellaren.pdfscanner2.screen.camera.CameraActivity
import com.ellaren.pdftoolmodule.PdfToolBaseFragment
import com.ellaren.pdftoolmodule.activity.AddImageActivity
import com.ellaren.pdftoolmodule.activity.ExtractActivity
import com.ellaren.pdftoolmodule.activity.ImageToPdfActivity
import com.ellaren.pdftoolmodule.activity.MergeActivity
import com.weldator.baseproject.activity.BaseActivity
import com.pelveno.viewer.pdftool.reader.document.databinding.FragmentToolBinding
import com.pelveno.viewer.pdftool.reader.document.model.PdfToolType
import com.pelveno.viewer.pdftool.reader.document.ui.adapter.PdfToolAdapter
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel

class FrmTool : PdfToolBaseFragment<FragmentToolBinding, DocumentViewModel>() {
    /**
     * This is lateinit and is only set in setupRecyclerView, so initObserver and initListener need
     * initView to have run first, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var pdfToolAdapter: PdfToolAdapter

    override fun initView() {
        // The adapter is built after this load request, but initObserver touches it only when
        // pdfTools emits.
        toolViewModel.getAllFileInDevice()
        setupRecyclerView()
    }

    override fun initObserver() {
        viewModel.pdfTools.observe(this) { pdfTools ->
            pdfToolAdapter.updatePdfTools(pdfTools)
        }
    }

    override fun initData() {
        viewModel.scanAndSyncDocuments()
    }

    override fun initListener() {
        setupClickListeners()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentToolBinding =
        FragmentToolBinding.inflate(inflater, container, false)

    override fun viewModelClass(): Class<DocumentViewModel> = DocumentViewModel::class.java
    /**
     * The adapter gets 2, the same as the grid's span count set below.
     */
    private fun setupRecyclerView() {
        pdfToolAdapter = PdfToolAdapter(PdfToolAdapter.VIEW_TYPE_2)
        binding.rvPdfTools.apply {
            adapter = pdfToolAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
    }

    private fun setupClickListeners() {
        pdfToolAdapter.setOnItemClickListener { pdfTool ->
            clickFuncTool(pdfTool)
        }
    }

    /**
     * Every tool except SPLIT_PDF and COMPRESS is gated by showAdsCallback, so those two start at
     * once. Any enum value not listed falls into the empty else branch, so tapping it does
     * nothing.
     */
    private fun clickFuncTool(pdfTool: PdfToolType) {
        when (pdfTool) {
            PdfToolType.MERGE_PDF -> showAdsCallback {
                callFuncMerPdf()
            }
            PdfToolType.SPLIT_PDF -> {
                callFunctionSplit()
            }
            PdfToolType.IMAGE_TO_PDF -> showAdsCallback {
                callFunctionImageToPdf()
            }
            PdfToolType.EDIT_PDF -> showAdsCallback {
                callFunctionEditPdf()
            }
            PdfToolType.SCAN_TO_PDF -> showAdsCallback {
                callFuncScanPdf()
            }
            PdfToolType.ROTATE_PDF -> showAdsCallback {
                callFunctionRotatePage()
            }
            PdfToolType.EXTRACT_IMAGE -> showAdsCallback { callFuncExtractImage() }
            PdfToolType.ADD_IMAGE -> showAdsCallback {
                callFuncAddImage()
            }
            PdfToolType.ADD_WATERMARK -> showAdsCallback {
                callFunctionAddWatermark()
            }
            PdfToolType.COMPRESS -> {
                callFuncCompress()
            }
            else -> {}
        }
    }

    /**
     * Starts AddImageActivity with no extras. On RESULT_OK, a non-null "file path" is posted to
     * pdfCreated as a one-item list and then opens the success screen. A cancelled result or a
     * missing extra changes nothing.
     */
    private fun callFuncAddImage() {
        activityLauncher.launch(
            Intent(requireActivity(), AddImageActivity::class.java)
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val resultPath = result.data?.getStringExtra("file path")
                resultPath?.let {
                    // postValue hands the value to the main thread, so observers of pdfCreated may
                    // see it after openSuccessScreen is called.
                    toolViewModel.pdfCreated.postValue(mutableListOf(it))
                    openSuccessScreen(mutableListOf(it))
                }
            }
        }
    }

    private fun callFuncExtractImage() {
        // Only the first picked file is used, and an empty pick does nothing.
        showBottomAddFile(1) {
            if (it.isNotEmpty()) {
                // If checkFileProtected reports the file as protected, the lambda returns early
                // and ExtractActivity is never started.
                if (checkFileProtected(it[0])) {
                    return@showBottomAddFile
                }
                val intent = Intent(requireActivity(), ExtractActivity::class.java)
                // ExtractActivity gets the input file under the same "file path" key that the
                // result is read from below.
                intent.putExtra("file path", it[0].path)
                activityLauncher.launch(intent) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val resultPath = result.data?.getStringExtra("file path")
                        resultPath?.let {
                            toolViewModel.pdfCreated.postValue(mutableListOf(it))
                            openSuccessScreen(mutableListOf(it))
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the host BaseActivity for the CAMERA permission and opens CameraActivity only when it
     * is granted. The cast assumes the host is a BaseActivity, and otherwise throws
     * ClassCastException.
     */
    private fun callFuncScanPdf() {
        (activity as BaseActivity<*, *>).requestPermission({ isGranted ->
            if (isGranted) {
                val baseActivity = activity as BaseActivity<*, *>
                // Android returns no result when the request code is negative, so with -1 nothing
                // comes back to this fragment, unlike the activityLauncher flows.
                baseActivity.startActivityForResult(
                    Intent(baseActivity, CameraActivity::class.java),
                    -1,
                    null
                )
            }
        }, Manifest.permission.CAMERA)
    }

    /**
     * Launches AddImageActivity, the same activity as callFuncAddImage, and handles its result the
     * same way.
     */
    private fun callFunctionEditPdf() {
        activityLauncher.launch(
            Intent(requireActivity(), AddImageActivity::class.java)
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val resultPath = result.data?.getStringExtra("file path")
                resultPath?.let {
                    toolViewModel.pdfCreated.postValue(mutableListOf(it))
                    openSuccessScreen(mutableListOf(it))
                }
            }
        }
    }

    /**
     * On RESULT_OK, a path is posted and opened only when the "file path" extra is present.
     */
    private fun callFunctionImageToPdf() {
        activityLauncher.launch(
            Intent(requireActivity(), ImageToPdfActivity::class.java)
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val resultPath = result.data?.getStringExtra("file path")
                resultPath?.let {
                    toolViewModel.pdfCreated.postValue(mutableListOf(it))
                    openSuccessScreen(mutableListOf(it))
                }
            }
        }
    }

    /**
     * Merges through MergeActivity. Only the single path returned under "file path" reaches
     * pdfCreated and the success screen.
     */
    private fun callFuncMerPdf() {
        activityLauncher.launch(
            Intent(requireActivity(), MergeActivity::class.java)
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val resultPath = result.data?.getStringExtra("file path")
                resultPath?.let {
                    toolViewModel.pdfCreated.postValue(mutableListOf(it))
                    openSuccessScreen(mutableListOf(it))
                }
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with no arguments, so its state comes only from the view models.
         */
        fun newInstance(): FrmTool = FrmTool()
    }
}
