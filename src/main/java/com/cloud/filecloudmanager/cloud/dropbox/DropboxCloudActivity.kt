/*
 * Dropbox file browser screen: a stack of folder paths always has the shown folder on top, and
 * `DropboxViewModel` is asked to list that folder. Results come back through LiveData observers
 * that refill `FileDropboxAdapter`. Tapping an item opens a folder or downloads/opens a file. The
 * more-menu drives delete, share link, rename, copy and cut. Copy and cut are held in the view
 * model's `fileSelect` and `action` until a paste or a reset clears them. Uploads pick files
 * through `FileManagerCloudActivity` and return via `onActivityResult`, and back navigation
 * unwinds the path stack before any exit checks run.
 */
package com.cloud.filecloudmanager.cloud.dropbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.activity.BaseCloudCloudActivity
import com.cloud.filecloudmanager.activity.fileManager.FileManagerCloudActivity
import com.cloud.filecloudmanager.cloud.FileAction
import com.cloud.filecloudmanager.cloud.dropbox.adapter.FileDropboxAdapter
import com.cloud.filecloudmanager.cloud.dropbox.authen.DropboxAuthen
import com.cloud.filecloudmanager.databinding.ActivityManagerBinding
import com.cloud.filecloudmanager.dialog.DialogMessage
import com.cloud.filecloudmanager.listener.ActionListener
import com.cloud.filecloudmanager.listener.CallBackItemListener
import com.cloud.filecloudmanager.listener.ObserverUtils
import com.cloud.filecloudmanager.listener.eventModel.EvbOpenFile
import com.cloud.filecloudmanager.utlis.FileSaveManager
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.Metadata
import java.util.Stack
import org.apache.commons.io.FilenameUtils

class DropboxCloudActivity : BaseCloudCloudActivity<ActivityManagerBinding>() {

    /**
     * Folder navigation stack: the root is the empty string pushed in initView, `peek()` is the
     * folder being shown, and a size above 1 means a subfolder is open. For example, after opening
     * "/a" and then "/a/b", the stack is ["", "/a", "/a/b"].
     */
    private val path = Stack<String>()
    /**
     * Created lazily on first access, and scoped to this activity through ViewModelProvider so it
     * survives configuration changes.
     */
    private val dropboxViewModel by lazy { ViewModelProvider(this)[DropboxViewModel::class.java] }
    /**
     * Assigned in initView; any listener or method that touches it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filderAdapter: FileDropboxAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Dropbox access token is initialised before super.onCreate, so it is already set up
        // for whatever the base class's onCreate triggers.
        DropboxAuthen.getInstance(this).intiAccessToken()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        binding.toolbar.tvTitle.text = getString(R.string.dropbox)
        // Seeds the stack with the root path, so `peek()` always has a value and the first listing
        // is the account root.
        path.push("")
        filderAdapter = FileDropboxAdapter(this, ArrayList())
        binding.rcvFile.adapter = filderAdapter
        initData()
    }

    override fun initData() {
        getDatabyPath()
    }

    /**
     * get data by path and show list file
     */
    private fun getDatabyPath() {
        // Always lists the top of the stack; the result is not returned but arrives later through
        // the listFolder observer.
        dropboxViewModel.getFileByPath(path.peek())
    }

    override fun initListener() {
        this.apply {
            binding.toolbar.ivBack.setOnClickListener { onBackPressed() }

            filderAdapter.setItemClickListener {
                when (it) {

                    //check and push path
                    is FolderMetadata -> {
                        // A tap on the folder currently chosen for copy or cut is ignored, so that
                        // folder cannot be opened and become the paste target.
                        if (dropboxViewModel.fileSelect.value?.pathLower == it.pathLower) return@setItemClickListener
                        //add folder into path
                        path.push(it.pathLower)
                        // The lowercase Dropbox path was just pushed, so this lists the opened
                        // folder; back navigation later pops it.
                        getDatabyPath()
                    }

                    //open file
                    is FileMetadata -> {
                        when {
                            // A file already in the download queue is not queued again; `contains`
                            // matches by the metadata's equals.
                            dropboxViewModel.fileDownload.contains(it) -> {
                                this.toast(getString(R.string.file_is_downloading))
                            }
                            // When a local copy matching this file exists, checkFileExistDevice
                            // has already posted the open event, so this branch has nothing left
                            // to do.
                            checkFileExistDevice(it) -> {
                                // open file in device
                            }
                            else -> {
                                showPopupRequest(getString(R.string.request_download_file),
                                    object :
                                        ActionListener {
                                        override fun onListener() {
                                            // A non-empty queue means another download is running,
                                            // so the user is told the file was queued;
                                            // downloadFile is called either way.
                                            if (dropboxViewModel.fileDownload.isNotEmpty()) {
                                                this@DropboxCloudActivity.toast(getString(R.string.add_to_download))
                                            }
                                            dropboxViewModel.downloadFile(it)
                                        }

                                    })
                            }
                        }

                    }
                }
            }

            // The third callback argument is unused; `view` anchors the option popup.
            filderAdapter.setItemMoreListener { file, view, _ ->
                showPopupItemOption(view, file !is FolderMetadata,
                    object : CallBackItemListener<Int> {
                        override fun onListener(item: Int) {
                            when (item) {
                                //delete a file
                                R.id.menu_delete -> {
                                    showPopupRequest(getString(R.string.request_delete_file),
                                        object :
                                            ActionListener {
                                            override fun onListener() {
                                                // The callback's boolean only picks the toast.
                                                dropboxViewModel.deleteFile(file) {
                                                    if (it) {
                                                        this@DropboxCloudActivity.toast(
                                                            getString(
                                                                R.string.delete_success
                                                            )
                                                        )
                                                    } else {
                                                        this@DropboxCloudActivity.toast(
                                                            getString(
                                                                R.string.delete_fails
                                                            )
                                                        )
                                                    }
                                                }
                                            }

                                        })
                                }

                                //get share link
                                R.id.menu_share_link -> {
                                    // The share link result is handled inside the view model;
                                    // nothing comes back to this screen.
                                    dropboxViewModel.getShareLink(file.pathLower)
                                }

                                //rename file
                                R.id.menu_rename -> {
                                    // Only the base name is offered for editing and the extension
                                    // is re-attached afterwards. For example, "report.pdf" shows
                                    // as "report"; entering "final" yields "final.pdf", while a
                                    // file with no extension keeps the typed name as is.
                                    val fileName = FilenameUtils.getBaseName(file.name)
                                    showPopupEnterName(fileName) {
                                        val extension = FilenameUtils.getExtension(file.name)
                                        val fileNewName =
                                            if (TextUtils.isEmpty(extension)) it else "$it.$extension"
                                        // The new name, with the extension re-attached, is compared
                                        // with every item name in the current folder; a match shows
                                        // a toast and returns from the dialog callback without renaming.
                                        filderAdapter.list.forEach { item ->
                                            if (item?.name == fileNewName) {
                                                this@DropboxCloudActivity.toast(getString(R.string.folder_exsit))
                                                return@showPopupEnterName
                                            }
                                        }
                                        dropboxViewModel.renameFile(file, fileNewName) { isSuccess ->
                                            if (isSuccess) {
                                                this@DropboxCloudActivity.toast(getString(R.string.rename_success))
                                            } else {
                                                this@DropboxCloudActivity.toast(getString(R.string.rename_fails))
                                            }
                                        }
                                    }
                                }

                                //copy file
                                R.id.menu_copy -> {
                                    // Copy only records the selection: the view model keeps the
                                    // file and action, and the adapter highlights it. The
                                    // fileSelect observer then shows the paste button, and nothing
                                    // is copied until validatePaste runs.
                                    dropboxViewModel.apply {
                                        fileSelect.postValue(file)
                                        action = FileAction.Copy
                                        filderAdapter.apply {
                                            fileSelected = file
                                            notifyDataSetChanged()
                                        }
                                    }
                                }

                                //cut file
                                R.id.menu_cut -> {
                                    dropboxViewModel.apply {
                                        fileSelect.postValue(file)
                                        // Same as copy, except the action is Cut, so the later
                                        // paste moves the file instead of duplicating it.
                                        action = FileAction.Cut
                                        filderAdapter.apply {
                                            fileSelected = file
                                            notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }

                    })
            }


            /**
             * dropbox view model
             */
            dropboxViewModel.isLoading.observe(this@DropboxCloudActivity) {
                // isLoading alone controls the blocking progress dialog; onBackPressed also
                // ignores presses while it is true.
                if (it) this@DropboxCloudActivity.showProgressDialog()
                else this@DropboxCloudActivity.hideProgressDialog()
            }

            // Downloads and uploads share one progress bar, which stays visible while either runs.
            dropboxViewModel.isDownloading.observe(this@DropboxCloudActivity) {
                binding.smoothProgressBar.visibility =
                    if (it || dropboxViewModel.isUploading()) View.VISIBLE else View.INVISIBLE
            }
            dropboxViewModel.isUploading.observe(this@DropboxCloudActivity) {
                binding.smoothProgressBar.visibility =
                    if (it || dropboxViewModel.isDownloading()) View.VISIBLE else View.INVISIBLE
            }

            //show list files and folders
            dropboxViewModel.listFolder.observe(this@DropboxCloudActivity) { list ->
                val listFile = ArrayList<Metadata>().apply {
                    // The listing is copied into a fresh ArrayList before it is handed to the
                    // adapter.
                    list.forEach {
                        add(it)
                    }
                }
                filderAdapter.apply {
                    clear()
                    addAll(listFile)
                }
                // The empty-state image appears only when the refreshed list has zero items.
                binding.imvEmpty.visibility =
                    if (filderAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
            // show paste button while a file is selected
            dropboxViewModel.fileSelect.observe(this@DropboxCloudActivity) {
                // fileSelect set by copy or cut shows the paste button; resetting it to null hides
                // the button again.
                if (it != null) binding.toolbar.ivPaste.visibility = View.VISIBLE
                else binding.toolbar.ivPaste.visibility = View.GONE
            }

            //init upload file
            binding.imUpload.setOnClickListener {
                this@DropboxCloudActivity.apply {
                    val intent = Intent(
                        this,
                        FileManagerCloudActivity::class.java
                    )
                    // The picker is opened in multi-select mode with request code FILE_MANAGER;
                    // its chosen paths come back under "list file select" in onActivityResult.
                    intent.action = "multi choose"
                    startActivityForResult(
                        intent,
                        FILE_MANAGER
                    )
                }
            }

            //reLoad list file
            binding.swipeRefreshLayout.setOnRefreshListener {
                // The swipe spinner is stopped at once, because the reload's progress is shown by
                // the isLoading dialog instead.
                binding.swipeRefreshLayout.isRefreshing = false
                getDatabyPath()
            }

            //init create folder
            binding.toolbar.ivAddFolder.setOnClickListener {
                this@DropboxCloudActivity.apply {
                    showPopupEnterName("") {
                        filderAdapter.list.forEach { item ->
                            if (item?.name == it) {
                                this@DropboxCloudActivity.toast(getString(R.string.folder_exsit))
                                return@showPopupEnterName
                            }
                        }
                        // The folder is created inside the folder on top of the stack, and the
                        // returned metadata is inserted at position 0 so it appears first.
                        dropboxViewModel.createFolder(it, path.peek()) { metadata ->
                            filderAdapter.list.add(0, metadata)
                            filderAdapter.notifyDataSetChanged()
                            binding.imvEmpty.visibility =
                                if (filderAdapter.itemCount == 0) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

            //init logout
            binding.toolbar.ivLogout.setOnClickListener {
                // When a transfer is running, confirming clears both queues before logout. The
                // activity then finishes one second after logout is requested.
                if (dropboxViewModel.isDownloading() || dropboxViewModel.isUploading()) {
                    DialogMessage.Builder()
                        .setTitle(getString(R.string.question_can_progress))
                        .setNegative(getString(R.string.cancel)) {
                            it.dismiss()
                        }
                        .setPositive(getString(R.string.ok)) { message, _ ->
                            dropboxViewModel.fileUpload.clear()
                            dropboxViewModel.fileDownload.clear()
                            dropboxViewModel.logout()
                            message.dismiss()
                            // Handler() binds to the current thread's looper, here the main
                            // thread, so finish runs on the UI thread after the 1000 ms delay.
                            Handler().postDelayed({
                                finish()
                            }, 1000L)
                        }.build().show(supportFragmentManager)
                } else {
                    DialogMessage.Builder()
                        .setTitle(getString(R.string.question_logout))
                        .setNegative(getString(R.string.cancel)) {
                            it.dismiss()
                        }
                        .setPositive(getString(R.string.ok)) { message, _ ->
                            dropboxViewModel.logout()
                            message.dismiss()
                            Handler().postDelayed({
                                finish()
                            }, 1000L)
                        }.build().show(supportFragmentManager)
                }

            }

            //paste file
            binding.toolbar.ivPaste.setOnClickListener {
                validatePaste()
            }
        }

    }


    /**
     * @param fileMetadata check file exist in device
     */
    private fun checkFileExistDevice(fileMetadata: FileMetadata): Boolean {
        // FileSaveManager looks for a saved file matching both the name and the byte size, and
        // returns its local path or an empty or null value.
        val path = FileSaveManager.checkFileExist(this, fileMetadata.name, fileMetadata.size)
        if (!TextUtils.isEmpty(path)) {
            // TextUtils.isEmpty is true for null, so the `!!` cannot throw here; open requests go
            // out as an EvbOpenFile event to ObserverUtils observers.
            ObserverUtils.getInstance().notifyObservers(EvbOpenFile(path!!))
            return true
        }
        return false
    }

    /**
     * validate paste file
     */
    private fun validatePaste() {
        // Without a copy or cut selection, pressing paste does nothing.
        val fileCopy = dropboxViewModel.fileSelect.value
        fileCopy?.let { file ->
            filderAdapter.list.forEach {
                // A name already present in the current folder cancels the paste and clears the
                // selection. The `!!` throws if the adapter list holds a null entry.
                if (it!!.name == file.name) {
                    this.toast(getString(R.string.file_exist))
                    resetFileAction()
                    return
                }
            }
            // The view model uses its stored selection and action, and the destination is the
            // folder on top of the stack. A null result leaves the list and the selection
            // unchanged.
            dropboxViewModel.pasteFile(path.peek()) {
                if (it != null) {
                    when (dropboxViewModel.action) {
                        FileAction.Copy -> {
                            this@DropboxCloudActivity.toast(getString(R.string.copied_file))
                        }
                        FileAction.Cut -> {
                            this@DropboxCloudActivity.toast(getString(R.string.moved_file))
                        }
                        else -> {}
                    }
                    filderAdapter.apply {
                        // The pasted file is appended to the end of the list, not re-fetched.
                        list.add(it)
                        notifyDataSetChanged()
                    }
                    resetFileAction()
                }
            }
        }
    }

    /**
     * reset file select and file action
     */
    private fun resetFileAction() {
        dropboxViewModel.apply {
            // postValue applies on the main thread later, so the fileSelect observer hides the
            // paste button slightly after this call.
            fileSelect.postValue(null)
            action = FileAction.None
        }
        filderAdapter.apply {
            fileSelected = null
            notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from this screen's own picker request, and only when the user confirmed,
        // are handled.
        if (requestCode == FILE_MANAGER && resultCode == RESULT_OK) {
            // Throws NullPointerException if a RESULT_OK comes back without an Intent.
            val result = data!!.getStringArrayListExtra("list file select")
            if (result != null) {
                if (result.isNotEmpty()) {
                    // A non-empty queue means an upload is already in progress, so the new paths
                    // join that queue and the user is told so.
                    if (dropboxViewModel.fileUpload.isNotEmpty()) {
                        this.toast(getString(R.string.add_to_upload))
                    }
                    dropboxViewModel.fileUpload.addAll(result)
                    // Uploads go to the folder on top of the stack, and each non-null metadata
                    // returned is appended to the adapter while that folder is still shown.
                    val uploadPath = path.peek()
                    dropboxViewModel.uploadFile(uploadPath) {
                        if (it != null && path.peek() == uploadPath) {
                            filderAdapter.apply {
                                add(it)
                            }
                            binding.rcvFile.visibility = View.VISIBLE
                            binding.imvEmpty.visibility =
                                if (filderAdapter.itemCount == 0) View.VISIBLE else View.GONE
                        }
                    }

                }
            }
        }

    }

    override fun onBackPressed() {
        // Back presses are ignored while a listing or other loading is in progress.
        if (dropboxViewModel.getIsLoading()) {
            return
        }
        // Inside a subfolder, back goes up one level: ["", "/a", "/a/b"] becomes ["", "/a"] and
        // "/a" is listed again.
        if (path.size > 1) {
            path.pop()
            getDatabyPath()
        } else {
            // At the root with transfers running, confirming clears both queues and finishes at
            // once, without logging out.
            if (dropboxViewModel.isDownloading() || dropboxViewModel.isUploading()) {
                DialogMessage.Builder()
                    .setTitle(getString(R.string.question_can_progress))
                    .setNegative(getString(R.string.cancel)) {
                        it.dismiss()
                    }
                    .setPositive(getString(R.string.ok)) { message, _ ->
                        dropboxViewModel.fileUpload.clear()
                        dropboxViewModel.fileDownload.clear()
                        message.dismiss()
                        finish()
                    }.build().show(supportFragmentManager)
            } else {
                // A pending copy or cut selection is cleared first, so leaving the screen takes a
                // second back press.
                if (dropboxViewModel.fileSelect.value != null) {
                    resetFileAction()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }


    /**
     * Supplies the inflated layout binding that the base activity exposes as `binding`.
     */
    override fun viewBinding(): ActivityManagerBinding =
        ActivityManagerBinding.inflate(LayoutInflater.from(this))


    companion object {
        @JvmStatic
        fun openDropbox(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    DropboxCloudActivity::class.java
                )
            )
            activity.finish()
        }

        // Request code that matches the picker result in onActivityResult.
        private const val FILE_MANAGER = 123

    }
}
