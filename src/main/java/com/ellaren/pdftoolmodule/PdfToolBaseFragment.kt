/*
 * Base of the fragments that start PDF tools. It holds the shared PdfToolViewModel, a launcher
 * for tool activities, the PDF picker, the protected-file check and the tools that need no screen
 * of their own (split, rotate, watermark, compress): each picks one PDF, asks what the tool needs,
 * writes the result beside the other outputs, posts it to pdfCreated and opens it.
 */
package com.ellaren.pdftoolmodule

import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ellaren.pdftoolmodule.utils.pdftool.Compress
import com.ellaren.pdftoolmodule.utils.pdftool.PdfTools
import com.ellaren.pdftoolmodule.utils.pdftool.showPdfPicker
import com.ellaren.pdftoolmodule.viewmodel.PdfToolViewModel
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.ui.activity.ActDocumentBase
import com.weldator.baseproject.activity.ActivityLauncher
import com.weldator.baseproject.activity.BaseActivity
import com.weldator.baseproject.fragment.BaseFragment
import com.weldator.baseproject.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File

abstract class PdfToolBaseFragment<B : ViewBinding, VM : BaseViewModel> : BaseFragment<B, VM>() {
    val toolViewModel: PdfToolViewModel by inject()
    val activityLauncher = ActivityLauncher(this)

    fun aVoidDoubleClick(): Boolean = (activity as? BaseActivity<*, *>)?.aVoidDoubleClick() ?: false

    /** The host's ad gate (ActMain's), or straight on where the host has none. */
    fun showAdsCallback(complete: () -> Unit) = (activity as? ActDocumentBase<*, *>)?.showAdsCallback(complete) ?: complete()

    /** Keeps the paths as the last success and asks the host to open the first one. */
    fun openSuccessScreen(lstPath: List<String>) {
        toolViewModel.lstFileSuccess.clear()
        toolViewModel.lstFileSuccess.addAll(lstPath)
        toolViewModel.openFile.postValue(lstPath[0])
    }

    fun showBottomAddFile(count: Int, callback: (List<File>) -> Unit) =
        showPdfPicker(requireActivity(), toolViewModel, count, callback)

    /** True, with a message, when the file needs a password. */
    fun checkFileProtected(file: File): Boolean {
        if (!PdfTools.isProtected(file.path)) return false
        Toast.makeText(requireContext(), R.string.tool_file_protected, Toast.LENGTH_SHORT).show()
        return true
    }

    fun callFunctionSplit() = pickOne { file ->
        val pages = PdfTools.pageCount(file.path)
        askText(getString(R.string.tool_split_title, file.name, pages), R.string.tool_split_hint) { text ->
            val ranges = PdfTools.parseRanges(text, pages)
            if (ranges == null) toast(R.string.tool_invalid_range)
            else runTool { PdfTools.split(file.path, ranges, PdfTools.outputFolder(requireContext())) }
        }
    }

    fun callFunctionRotatePage() = pickOne { file ->
        AlertDialog.Builder(requireContext()).setTitle(R.string.tool_rotate_title)
            .setItems(R.array.tool_rotate_angles) { _, which ->
                runTool { listOf(PdfTools.rotate(file.path, (which + 1) * 90, output("Rotate_", file))) }
            }.show()
    }

    fun callFunctionAddWatermark() = pickOne { file ->
        askText(getString(R.string.tool_watermark_title), R.string.tool_watermark_title) { text ->
            if (text.isNotBlank()) runTool { listOf(PdfTools.watermark(file.path, text, output("Watermark_", file))) }
        }
    }

    fun callFuncCompress() = pickOne { file ->
        runTool { listOfNotNull(Compress.compressPdfItext5(file.path, PdfTools.outputFolder(requireContext()).path)) }
    }

    private fun pickOne(work: (File) -> Unit) = showBottomAddFile(1) {
        if (it.isNotEmpty() && !checkFileProtected(it[0])) work(it[0])
    }

    private fun output(prefix: String, file: File) = File(PdfTools.outputFolder(requireContext()), prefix + file.name)

    private fun toast(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    private fun askText(title: String, hint: Int, onOk: (String) -> Unit) {
        val input = EditText(requireContext()).apply { setHint(hint) }
        AlertDialog.Builder(requireContext()).setTitle(title).setView(input)
            .setPositiveButton(R.string.tool_ok) { _, _ -> onOk(input.text.toString()) }
            .setNegativeButton(R.string.tool_cancel, null).show()
    }

    /** Runs the tool off the main thread; its outputs go to pdfCreated and the success screen. */
    private fun runTool(work: suspend () -> List<String>) {
        toast(R.string.tool_working)
        lifecycleScope.launch {
            val paths = withContext(Dispatchers.IO) {
                try { work() } catch (e: Exception) { e.printStackTrace(); emptyList() }
            }
            if (paths.isEmpty()) {
                toast(R.string.tool_failed)
            } else {
                toolViewModel.pdfCreated.postValue(paths)
                openSuccessScreen(paths)
            }
        }
    }
}
