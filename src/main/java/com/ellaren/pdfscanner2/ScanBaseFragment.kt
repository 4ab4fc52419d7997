/*
 * Base for fragments that use NoViewModel and observe nothing. It gives them a MainViewModel
 * scoped to the hosting activity and a Koin-injected GlobalViewModel. File actions are forwarded
 * to the host, which is cast to ScanBaseActivity. A host of any other type throws
 * ClassCastException.
 */
package com.ellaren.pdfscanner2

import android.net.Uri

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.ellaren.pdfscanner2.model.FileModel
import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel
import com.ellaren.pdfscanner2.viewmodel.MainViewModel
import com.ellaren.pdftoolmodule.PdfToolBaseFragment
import com.weldator.baseproject.activity.NoViewModel

import org.koin.android.ext.android.inject

abstract class ScanBaseFragment<B : ViewBinding> : PdfToolBaseFragment<B, NoViewModel>() {
    override fun viewModelClass() = NoViewModel::class.java
    override fun initObserver() {}
    /**
     * The value is lazy, so requireActivity runs on first use, after the fragment is attached.
     * Reading it earlier throws.
     */
    val mainViewModel by lazy { ViewModelProvider(requireActivity()).get(MainViewModel::class.java) }
    val globalViewModel : GlobalViewModel by inject()
    fun showFileMenu(fileModel: FileModel) {
        (requireActivity() as ScanBaseActivity<*>).showFileMenu(fileModel)
    }
    fun showDialogConfirm(title: String, message: String, onConfirm: () -> Unit) {
        (requireActivity() as ScanBaseActivity<*>).showDialogConfirm(
            title,
            message,
            onConfirm
        )
    }

    fun openFile(fileModel : FileModel) {
        (requireActivity() as ScanBaseActivity<*>).openFile(fileModel)
    }

    fun validateUri(lstUri : List<Uri>) {
        (requireActivity() as ScanBaseActivity<*>).validateUri(lstUri)
    }
}
