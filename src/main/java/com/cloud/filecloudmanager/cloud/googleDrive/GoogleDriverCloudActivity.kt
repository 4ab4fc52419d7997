/*
 * Shows a Google Drive folder listing and handles browsing, file operations, transfers and logout
 * through GoogleDriveViewmodel. The activity keeps a stack of opened folders, and the top of that
 * stack is always the current folder; every listing, upload, new folder and paste goes to that
 * top. User actions call view-model methods, and the view model answers through LiveData, which
 * the observers in initListener turn into adapter contents, the progress dialog, the progress bar
 * and the paste icon. Copy and cut take two steps: a menu choice marks a file in both the view
 * model and the adapter, and the paste icon later applies it to the current folder. Back
 * navigation first climbs the folder stack, then may cancel transfers, clear the mark or close the
 * screen.
 */
package com.cloud.filecloudmanager.cloud.googleDrive

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.activity.BaseCloudCloudActivity
import com.cloud.filecloudmanager.activity.fileManager.FileManagerCloudActivity
import com.cloud.filecloudmanager.cloud.FileAction
import com.cloud.filecloudmanager.cloud.googleDrive.adapter.FileGoogleDriveAdapter
import com.cloud.filecloudmanager.databinding.ActivityManagerBinding
import com.cloud.filecloudmanager.dialog.DialogMessage
import com.cloud.filecloudmanager.listener.ActionListener
import com.cloud.filecloudmanager.listener.ObserverUtils
import com.cloud.filecloudmanager.listener.eventModel.EvbOpenFile
import com.cloud.filecloudmanager.utlis.FileSaveManager
import com.cloud.filecloudmanager.utlis.Toolbox
import com.google.api.services.drive.model.File
import org.apache.commons.io.FilenameUtils
import java.util.ArrayList
import java.util.Stack

class GoogleDriverCloudActivity : BaseCloudCloudActivity<ActivityManagerBinding>() {
    companion object {
        /**
         * Request code that lets onActivityResult recognise the file picker's result.
         */
        private const val FILE_MANAGER = 123
        @JvmStatic
        fun openGoogle(activity: Activity) {
            activity.startActivity(Intent(activity, GoogleDriverCloudActivity::class.java))
            activity.finish()
        }
    }

    private val googleDriveViewmodel: GoogleDriveViewmodel by lazy { ViewModelProvider(this).get(GoogleDriveViewmodel::class.java) }

    // The bottom entry is null and stands for the Drive root folder
    private val listFileParent = Stack<File?>()
    private lateinit var driveAdapter: FileGoogleDriveAdapter

    override fun initView() {
        super.initView()
        binding.toolbar.tvTitle.text = getString(R.string.google_drive)
        // The root marker must be pushed before the first listing, because getListFileData peeks
        // the stack and an empty Stack throws on peek.
        listFileParent.push(null)
        driveAdapter = FileGoogleDriveAdapter(this, ArrayList())
        binding.rcvFile.adapter = driveAdapter
        getListFileData()
    }

    /**
     * Reloads whatever folder is on top of the stack, where null means the root.
     */
    private fun getListFileData() {
        googleDriveViewmodel.getListFile(listFileParent.peek())
    }

    override fun viewBinding(): ActivityManagerBinding {
        return ActivityManagerBinding.inflate(LayoutInflater.from(this))
    }

    override fun initData() {}

    override fun initListener() {
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        googleDriveViewmodel.isLoading.observe(this, { if (it) showProgressDialog() else hideProgressDialog() })
        // Each posted list replaces the adapter contents entirely, and the empty-state image
        // appears only when the new list has zero items.
        googleDriveViewmodel.lstFiles.observe(this, {
            driveAdapter.clear()
            driveAdapter.addAll(it)
            binding.imvEmpty.visibility = if (driveAdapter.itemCount == 0) View.VISIBLE else View.GONE
        })
        // Downloads and uploads share one progress bar, which stays visible while either runs.
        googleDriveViewmodel.isDownloading.observe(this, { binding.smoothProgressBar.visibility = if (it || googleDriveViewmodel.isUploading()) View.VISIBLE else View.INVISIBLE })
        googleDriveViewmodel.isUploading.observe(this, { binding.smoothProgressBar.visibility = if (it || googleDriveViewmodel.isDownloading()) View.VISIBLE else View.INVISIBLE })
        // The paste icon is visible exactly while a file is marked for copy or cut.
        googleDriveViewmodel.fileSelect.observe(this, { binding.toolbar.ivPaste.visibility = if (it != null) View.VISIBLE else View.GONE })
        driveAdapter.setItemMoreListener { file, view, _ ->
            showPopupItemOption(view, Toolbox.getFileTypeGoogleDrive(file.mimeType) != "folder") {
                when (it) {
                    R.id.menu_delete -> showPopupRequest(getString(R.string.request_delete_file), object : ActionListener {
                        override fun onListener() {
                            googleDriveViewmodel.deleteFile(file.id) { b -> if (b) toast(getString(R.string.delete_success)) else toast(getString(R.string.delete_fails)) }
                        }
                    })
                    // The popup is pre-filled with the name without its extension, and the check
                    // below compares the final name against the names in the current listing.
                    R.id.menu_rename -> showPopupEnterName(FilenameUtils.getBaseName(file.name)) {
                        val extension = FilenameUtils.getExtension(file.name)
                        // The original extension is kept. For example, "report.pdf" renamed to
                        // "summary" becomes "summary.pdf", while "Photos" with no extension is
                        // renamed to the typed text unchanged.
                        val fileName = if (TextUtils.isEmpty(extension)) it.toString() else "$it.$extension"
                        // validate folder exist
                        for (f in driveAdapter.list) {
                            if (f != null && f.name == fileName) {
                                toast(getString(R.string.folder_exsit))
                                return@showPopupEnterName
                            }
                        }
                        googleDriveViewmodel.renameFile(file, fileName) { b -> if (b) toast(getString(R.string.rename_success)) else toast(getString(R.string.rename_fails)) }
                    }
                    // Cut and copy only record the file and the action and highlight the row;
                    // nothing moves until validatePaste runs.
                    R.id.menu_cut -> {
                        googleDriveViewmodel.fileSelect.postValue(file)
                        googleDriveViewmodel.action = FileAction.Cut
                        driveAdapter.fileSelected = file
                        driveAdapter.notifyDataSetChanged()
                    }
                    R.id.menu_copy -> {
                        googleDriveViewmodel.fileSelect.postValue(file)
                        googleDriveViewmodel.action = FileAction.Copy
                        driveAdapter.fileSelected = file
                        driveAdapter.notifyDataSetChanged()
                    }
                    R.id.menu_share_link -> googleDriveViewmodel.getShareLink(file)
                }
            }
        }

        driveAdapter.setItemClickListener { file ->
            if (Toolbox.getFileTypeGoogleDrive(file.mimeType) == "folder") {
                val fileSelect = googleDriveViewmodel.fileSelect.value
                // A click on the folder that is currently marked for copy or cut is ignored, so
                // that folder cannot be opened.
                if (fileSelect != null && fileSelect.id == file.id) return@setItemClickListener
                // The folder is pushed before its listing is requested, so later uploads, pastes
                // and new folders target it.
                listFileParent.push(file)
                googleDriveViewmodel.getListFile(file)
            } else {
                // A file already in the download queue is not queued again.
                if (googleDriveViewmodel.fileDownload.contains(file)) {
                    toast(getString(R.string.file_is_downloading))
                    return@setItemClickListener
                }

                // When a local copy already exists, it is opened instead of being downloaded
                // again.
                if (checkFileExistDevice(file)) return@setItemClickListener

                showPopupRequest(getString(R.string.request_download_file), object : ActionListener {
                    override fun onListener() {
                        // A non-empty queue means other downloads are pending, so the user is told
                        // this file joins the queue.
                        if (googleDriveViewmodel.fileDownload.isNotEmpty()) {
                            toast(getString(R.string.add_to_download))
                        }
                        googleDriveViewmodel.downloadFile(file)
                    }
                })
            }
        }

        binding.imUpload.setOnClickListener {
            // The "multi choose" action asks the file manager for several files; its result comes
            // back to onActivityResult under FILE_MANAGER.
            val intent = Intent(this, FileManagerCloudActivity::class.java).apply { action = "multi choose" }
            startActivityForResult(intent, FILE_MANAGER)
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is stopped right away, and the loading state from isLoading shows
            // the progress dialog instead.
            binding.swipeRefreshLayout.isRefreshing = false
            getListFileData()
        }

        binding.toolbar.ivAddFolder.setOnClickListener {
            showPopupEnterName("") {
                // validate folder exist
                for (file in driveAdapter.list) {
                    if (file != null && file.name == it) {
                        toast(getString(R.string.folder_exsit))
                        return@showPopupEnterName
                    }
                }
                // The new folder goes under the current folder, or under the root when the top of
                // the stack is null.
                googleDriveViewmodel.createSubFolder(listFileParent.peek(), it)
            }
        }



        binding.toolbar.ivLogout.setOnClickListener {
            // While a transfer is running, the user must confirm the cancellation, and both queues
            // are emptied before logout.
            if (googleDriveViewmodel.isDownloading() || googleDriveViewmodel.isUploading()) {
                DialogMessage.Builder()
                        .setTitle(getString(R.string.question_can_progress))
                        .setNegative(getString(R.string.cancel)) { dialog -> dialog.dismiss() }
                        .setPositive(getString(R.string.ok)) { dialog, _ ->
                            googleDriveViewmodel.fileUpload.clear()
                            googleDriveViewmodel.fileDownload.clear()
                            googleDriveViewmodel.logout()
                            dialog.dismiss()
                            finish()
                        }
                        .build()
                        .show(supportFragmentManager)
            } else {
                DialogMessage.Builder()
                        .setTitle(getString(R.string.question_logout))
                        .setNegative(getString(R.string.cancel)) { dialog -> dialog.dismiss() }
                        .setPositive(getString(R.string.ok)) { dialog, _ ->
                            googleDriveViewmodel.logout()
                            dialog.dismiss()
                            finish()
                        }
                        .build()
                        .show(supportFragmentManager)
            }

        }

        binding.toolbar.ivPaste.setOnClickListener { validatePaste() }
    }

    private fun checkFileExistDevice(file: File): Boolean {
        // When getExtensionFileDownload reports an extension, it is appended to the name and 0 is
        // passed as the size; otherwise the name is used as is, together with the size Drive
        // reports.
        val name = if (TextUtils.isEmpty(DriveServiceHelper.getExtensionFileDownload(file))) file.name else file.name + DriveServiceHelper.getExtensionFileDownload(file)
        val size: Long = if (TextUtils.isEmpty(DriveServiceHelper.getExtensionFileDownload(file))) file.getSize() else 0L
        val filePath = FileSaveManager.checkFileExist(this, name, size)
        if (!TextUtils.isEmpty(filePath)) {
            // A non-empty path means a local match, so an EvbOpenFile event is sent to observers
            // and true tells the caller to stop.
            ObserverUtils.getInstance().notifyObservers(EvbOpenFile(filePath))
            return true
        }
        return false
    }

    /**
     * Does nothing when no file is marked.
     */
    private fun validatePaste() {
        val fileSelect = googleDriveViewmodel.fileSelect.value
        if (fileSelect != null) {
            for (file in driveAdapter.list) {
                // A file with the same name in the current folder cancels the paste and clears the
                // mark.
                if (file.name == fileSelect.name) {
                    toast(getString(R.string.file_exist))
                    resetFileAction()
                    return
                }
            }
            // The paste targets the current folder. The callback hides the loading state, reports
            // copy or cut on success and reloads the listing, and it always clears the mark
            // afterwards.
            googleDriveViewmodel.pasteFile(listFileParent.peek()) { b ->
                googleDriveViewmodel.isLoading.postValue(false)
                if (b) {
                    when (googleDriveViewmodel.action) {
                        FileAction.Copy -> toast(getString(R.string.copied_file))
                        FileAction.Cut -> toast(getString(R.string.moved_file))
                        else -> {}
                    }
                    getListFileData()
                }
                resetFileAction()
            }
        }
    }

    /**
     * Clears the mark in both the view model and the adapter, and redraws the rows so the
     * highlight disappears.
     */
    private fun resetFileAction() {
        // postValue delivers on the main thread later, so fileSelect.value may still hold the old
        // file right after this call.
        googleDriveViewmodel.fileSelect.postValue(null)
        googleDriveViewmodel.action = FileAction.None
        driveAdapter.fileSelected = null
        driveAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_MANAGER && resultCode == Activity.RESULT_OK) {
            val listPath = data!!.getStringArrayListExtra("list file select")
            if (listPath != null && listPath.isNotEmpty()) {
                // Paths are added to the existing upload queue; a non-empty queue means they wait
                // behind earlier uploads.
                if (googleDriveViewmodel.fileUpload.isNotEmpty()) {
                    toast(getString(R.string.add_to_upload))
                }
                googleDriveViewmodel.fileUpload.addAll(listPath)
                val file = listFileParent.peek()
                // Uploads go to the current folder's id, or null when the root is on top.
                googleDriveViewmodel.uploadFile(file?.id)
            }
        }
    }

    /**
     * The order matters: Back first climbs folders, then at the root may cancel transfers, then
     * clears a copy or cut mark, and only then closes. For example, with the stack [null, A, B],
     * one press pops B and lists A.
     */
    override fun onBackPressed() {
        if (listFileParent.size > 1) {
            listFileParent.pop()
            getListFileData()
        } else if (googleDriveViewmodel.isDownloading() || googleDriveViewmodel.isUploading()) {
            DialogMessage.Builder()
                    .setTitle(getString(R.string.question_can_progress))
                    .setNegative(getString(R.string.cancel)) { dialog -> dialog.dismiss() }
                    .setPositive(getString(R.string.ok)) { dialog, _ ->
                        googleDriveViewmodel.fileUpload.clear()
                        googleDriveViewmodel.fileDownload.clear()
                        dialog.dismiss()
                        finish()
                    }
                    .build()
                    .show(supportFragmentManager)
        } else if (googleDriveViewmodel.fileSelect.value != null) {
            resetFileAction()
        } else {
            super.onBackPressed()
        }
    }
}
