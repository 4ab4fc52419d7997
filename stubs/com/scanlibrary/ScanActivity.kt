/*
 * Stand-in for the scan library's generic base screen (com.scanlibrary.ScanActivity; no registry
 * serves this version). On top of the project's BaseActivity it gives the scanner screens a
 * loading dialog, the ad gate before a next step (no ad network here: it goes straight on, on the
 * main thread) and the discard dialog.
 */
package com.scanlibrary

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.ellaren.pdfscanner2.R
import com.weldator.baseproject.activity.BaseActivity
import com.weldator.baseproject.viewmodel.BaseViewModel

abstract class ScanActivity<B : ViewBinding, VM : BaseViewModel> : BaseActivity<B, VM>() {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadingDialog: Dialog? = null

    /** A finishing screen shows no new dialog, but still closes the one it shows. */
    fun showHideLoading(show: Boolean) {
        if (show) {
            if (isFinishing) return
            if (loadingDialog == null) {
                loadingDialog = Dialog(this).apply {
                    setContentView(ProgressBar(this@ScanActivity))
                    setCancelable(false)
                }
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    fun showAdsCallback(complete: () -> Unit) {
        mainHandler.post { complete() }
    }

    /** Asks whether to drop the current work; block gets the answer. */
    fun showDialogDiscard(block: (Boolean) -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.discard_title)
            .setMessage(R.string.discard_message)
            .setPositiveButton(R.string.yes) { _, _ -> block(true) }
            .setNegativeButton(R.string.no) { _, _ -> block(false) }
            .show()
    }
}
