/*
 * Browses a OneDrive account: it lists folders, opens and downloads files, uploads picked files,
 * creates folders, renames, deletes, shares links, and copies or moves items. Each user action
 * calls OneDriveViewmodel, and the results come back through its LiveData observers, which refill
 * the adapter and toggle the progress views. A stack of parent folders records where the user is.
 * Its top item is the target for listing, uploading, creating folders and pasting, and a null
 * entry at the bottom stands for the root. Copy and cut only mark an item; the toolbar paste
 * button later sends it to whatever folder is then on top.
 */
package com.cloud.filecloudmanager.cloud.oneDrive

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.activity.BaseCloudCloudActivity
import com.cloud.filecloudmanager.activity.fileManager.FileManagerCloudActivity
import com.cloud.filecloudmanager.cloud.FileAction
import com.cloud.filecloudmanager.cloud.oneDrive.adapter.FileOneDriveAdapter
import com.cloud.filecloudmanager.cloud.oneDrive.api.model.FileModel
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.BaseResponse
import com.cloud.filecloudmanager.databinding.ActivityManagerBinding
import com.cloud.filecloudmanager.dialog.DialogMessage
import com.cloud.filecloudmanager.listener.ActionListener
import com.cloud.filecloudmanager.listener.CallBackItemListener
import com.cloud.filecloudmanager.listener.ObserverUtils
import com.cloud.filecloudmanager.listener.eventModel.EvbOpenFile
import com.cloud.filecloudmanager.utlis.FileSaveManager
import java.net.HttpURLConnection
import java.util.Stack
import org.apache.commons.io.FilenameUtils

class OneDriveCloudActivity : BaseCloudCloudActivity<ActivityManagerBinding>() {

    companion object {
        /**
         * Request code for the file picker opened by the upload button; onActivityResult only acts
         * on results that carry it.
         */
        private const val FILE_MANAGER = 123

        @JvmStatic
        fun openOneDrive(activity: Activity) {
            activity.startActivity(Intent(activity, OneDriveCloudActivity::class.java))
            activity.finish()
        }
    }

    override fun initData() {}

    /**
     * Created lazily, so ViewModelProvider is only asked once the activity exists; the same
     * instance lives for this activity.
     */
    private val oneDriveViewmodel: OneDriveViewmodel by lazy {
        ViewModelProvider(this)[OneDriveViewmodel::class.java]
    }

    /**
     * The bottom entry is always the null pushed in initView, so a size of 1 means the root is
     * showing. For example, opening folder A and then B gives [null, A, B], and one back press
     * pops B and relists A.
     */
    private val listFileParent = Stack<FileModel?>()
    private lateinit var oneDriveAdapter: FileOneDriveAdapter
    /**
     * initListener dereferences oneDriveAdapter, so the adapter must be assigned here before that
     * runs. It starts empty and is filled by the lstFiles observer.
     */
    override fun initView() {
        super.initView()
        binding.toolbar.tvTitle.text = getString(R.string.one_drive)
        listFileParent.push(null)
        oneDriveViewmodel.getListFileRoot { s ->
            toast(s)
        }
        oneDriveAdapter = FileOneDriveAdapter(this, arrayListOf())
        binding.rcvFile.adapter = oneDriveAdapter
    }

    /**
     * A local copy counts as present when FileSaveManager returns a non-empty path for this name
     * and size. Observers are then told to open it, and returning true lets the click handler skip
     * the download prompt.
     */
    private fun checkFileExistDevice(fileItem: FileModel): Boolean {
        val path = FileSaveManager.checkFileExist(this, fileItem.name, fileItem.size)
        if (!TextUtils.isEmpty(path)) {
            ObserverUtils.getInstance()
                .notifyObservers(EvbOpenFile(path))
            return true
        }
        return false
    }

    private fun getListFileData() {
        // Lists the folder on top of the stack, which is null while at the root.
        oneDriveViewmodel.getListFileInFolder(listFileParent.peek()) { s ->
            toast(s)
        }
    }


    override fun initListener() {
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }
        oneDriveViewmodel.isLoading.observe(this) {
            if (it) showProgressDialog() else hideProgressDialog()
        }
        oneDriveViewmodel.lstFiles.observe(this) {
            // Replaces the whole list rather than merging, so rows from the previous folder never
            // remain; the empty image shows only when nothing arrived.
            oneDriveAdapter.clear()
            oneDriveAdapter.addAll(it)
            binding.imvEmpty.visibility = if (oneDriveAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        oneDriveViewmodel.isDownloading.observe(this) {
            // isUploading drives the same bar, so it stays visible while either flag is set.
            binding.smoothProgressBar.visibility = if (it || oneDriveViewmodel.isUploading.value == true) View.VISIBLE else View.INVISIBLE
        }
        oneDriveViewmodel.fileSelect.observe(this){
            // The paste button is shown only while an item is held for copy or cut.
            if (it != null){
                binding.toolbar.ivPaste.visibility = View.VISIBLE
            }else{
                binding.toolbar.ivPaste.visibility = View.GONE
            }
        }
        oneDriveViewmodel.isUploading.observe(this) {
            binding.smoothProgressBar.visibility = if (it || oneDriveViewmodel.isDownloading.value == true) View.VISIBLE else View.INVISIBLE
        }
        oneDriveAdapter.setItemMoreListener { item, view, position ->
            showPopupItemOption(view, item.folder == null, object : CallBackItemListener<Int> {
                override fun onListener(data: Int) {
                    if (data == R.id.menu_delete) {
                        showPopupRequest(getString(R.string.request_delete_file),
                            object : ActionListener {
                                override fun onListener() {
                                    oneDriveViewmodel.deleteFile(item.id,
                                        object : BaseResponse.OnAuthListener {
                                            override fun success(code: Int) {
                                                // The success toast appears only for HTTP 204; any
                                                // other success code finishes silently.
                                                if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                                                    toast(getString(R.string.delete_success))
                                                }
                                            }

                                            override fun error(message: String) {
                                                toast(message)
                                            }
                                        })
                                }
                            })
                    } else if (data == R.id.menu_share_link) {
                        oneDriveViewmodel.getLinkShareFile(item.id)
                    } else if (data == R.id.menu_rename) {
                        // The prompt is pre-filled with the name minus its extension, so
                        // "report.pdf" shows "report". The entered name, with the extension
                        // re-attached, is compared against every listed name, and a match stops
                        // the rename.
                        showPopupEnterName(FilenameUtils.getBaseName(item.name)) { folderName ->
                            val extension = FilenameUtils.getExtension(item.name)
                            val newName = if (TextUtils.isEmpty(extension)) folderName else "$folderName.$extension"
                            for (model in oneDriveAdapter.list) {
                                if (model != null && model.name.equals(newName)) {
                                    toast(getString(R.string.folder_exsit))
                                    return@showPopupEnterName
                                }
                            }
                            oneDriveViewmodel.renameFile(item, folderName,
                                object : BaseResponse.OnAuthListener {
                                    override fun success(code: Int) {
                                        toast(getString(R.string.rename_success))
                                    }

                                    override fun error(message: String) {
                                        toast(message)
                                    }
                                })
                        }
                    }else if (data == R.id.menu_copy) {
                       // postValue updates fileSelect later on the main thread, while the adapter
                       // highlight is set directly so the marked row redraws at once.
                       oneDriveViewmodel.fileSelect.postValue(item)
                       oneDriveViewmodel.action = FileAction.Copy
                       oneDriveAdapter.fileSelected = item
                       oneDriveAdapter.notifyDataSetChanged()
                    }else if (data == R.id.menu_cut) {
                        oneDriveViewmodel.fileSelect.postValue(item)
                        oneDriveViewmodel.action = FileAction.Cut
                        oneDriveAdapter.fileSelected = item
                        oneDriveAdapter.notifyDataSetChanged()
                    }
                }

            })
        }
        oneDriveAdapter.setItemClickListener { item ->
            if (item.folder != null) {
                // Tapping the folder that is itself held for copy or cut does nothing, so it
                // cannot be entered.
                if (oneDriveViewmodel.fileSelect.value != null && oneDriveViewmodel.fileSelect.value!!.id == item.id) return@setItemClickListener
                listFileParent.push(item)
                getListFileData()
            }else if (item.file != null){
                // fileDownload holds the items already being transferred, so a second tap only
                // shows a toast.
                if (oneDriveViewmodel.fileDownload.contains(item)) {
                    toast(getString(R.string.file_is_downloading))
                }else{
                    if (checkFileExistDevice(item)) return@setItemClickListener
                    showPopupRequest(getString(R.string.request_download_file), object : ActionListener {
                        override fun onListener() {
                            // A non-empty queue means this download waits behind others, which the
                            // toast reports before the item is added.
                            if (oneDriveViewmodel.fileDownload.isNotEmpty()) {
                                toast(getString(R.string.add_to_download))
                            }
                            oneDriveViewmodel.downloadFile(item)
                        }
                    })
                }
            }
        }
        binding.imUpload.setOnClickListener {
            val intent = Intent(this, FileManagerCloudActivity::class.java)
            // The action string here and the "list file select" extra read in onActivityResult are
            // how this screen and FileManagerCloudActivity exchange data.
            intent.action = "multi choose"
            startActivityForResult(intent, FILE_MANAGER)
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is cleared at once instead of waiting for the listing to return.
            binding.swipeRefreshLayout.isRefreshing = false
            getListFileData()
        }
        binding.toolbar.ivAddFolder.setOnClickListener {
            showPopupEnterName("") { folderName ->
                for (item in oneDriveAdapter.list) {
                    if (item != null && item.name.equals(folderName)) {
                        toast(getString(R.string.folder_exsit))
                        return@showPopupEnterName
                    }
                }
                // The folder is created under the folder on top of the stack; at the root,
                // parentId is null and so is the id passed.
                val parentId = listFileParent.peek()
                oneDriveViewmodel.createSubFolder(parentId?.id, folderName) { s ->
                    toast(s)
                }
            }
        }
        binding.toolbar.ivLogout.setOnClickListener {
            // While a transfer is running, logging out needs confirmation; both queues are cleared
            // before logout is called. In both branches, finishing waits 1000 ms after logout is
            // called.
            if (oneDriveViewmodel.isDownloading() || oneDriveViewmodel.isUploading()) {
                DialogMessage.Builder()
                    .setTitle(getString(R.string.question_can_progress))
                    .setNegative(
                        getString(R.string.cancel)
                    ) { dialog -> dialog.dismiss() }
                    .setPositive(getString(R.string.ok))
                    { dialog, _ ->
                        oneDriveViewmodel.fileUpload.clear()
                        oneDriveViewmodel.fileDownload.clear()
                        oneDriveViewmodel.logout()
                        dialog.dismiss()
                        Handler().postDelayed({
                            finish()
                        }, 1000)
                    }.build().show(supportFragmentManager)
            } else {
                DialogMessage.Builder()
                    .setTitle(getString(R.string.question_logout))
                    .setNegative(
                        getString(R.string.cancel)
                    ) { dialog -> dialog.dismiss() }
                    .setPositive(getString(R.string.ok))
                    { dialog, _ ->
                        oneDriveViewmodel.logout()
                        dialog.dismiss()
                        Handler().postDelayed({
                            finish()
                        }, 1000)
                    }.build().show(supportFragmentManager)
            }
        }
        binding.toolbar.ivPaste.setOnClickListener {
            validatePaste()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker result is used only when its request code matches and the user confirmed; data
        // is asserted non-null in that case.
        if (requestCode == FILE_MANAGER && resultCode == RESULT_OK) {
            val list =
                data!!.getStringArrayListExtra("list file select")
            if (list != null && list.isNotEmpty()) {
                if (oneDriveViewmodel.fileUpload.isNotEmpty()) {
                    toast(getString(R.string.add_to_upload))
                }
                // Picked paths are appended to whatever is already queued, and the upload targets
                // the folder showing right now.
                oneDriveViewmodel.fileUpload.addAll(list)
                oneDriveViewmodel.uploadFile(listFileParent.peek())
            }
        }
    }

    /**
     * A selected item whose name is already in the current listing is dropped, not pasted.
     * Otherwise pasteFile works on the current folder, and its callback turns loading off, shows a
     * toast for the action, and relists only when isMove is true. The selection is cleared in
     * every outcome.
     */
    private fun validatePaste() {
        if (oneDriveViewmodel.fileSelect.value != null){
            for (item in oneDriveAdapter.list) {
                if (item.name.equals(oneDriveViewmodel.fileSelect.value!!.name)) {
                    toast(getString(R.string.file_exist))
                    resetFileAction()
                    return
                }
            }
            oneDriveViewmodel.pasteFile(listFileParent.peek()){ isMove ->
                oneDriveViewmodel.isLoading.postValue(false)
                if (isMove){
                    if (oneDriveViewmodel.action == FileAction.Copy) {
                        toast(getString(R.string.copied_file))
                    }else if (oneDriveViewmodel.action == FileAction.Cut) {
                        toast(getString(R.string.moved_file))
                    }
                    getListFileData()
                }
                resetFileAction()
            }
        }
    }

    /**
     * The selection is held in three places, the LiveData, the view model's action and the adapter
     * highlight, and all three are cleared together so the paste button and the row highlight
     * match.
     */
    private fun resetFileAction(){
        oneDriveViewmodel.fileSelect.postValue(null)
        oneDriveViewmodel.action = FileAction.None
        oneDriveAdapter.fileSelected = null
        oneDriveAdapter.notifyDataSetChanged()
    }

    /**
     * Back has a fixed order. It first leaves a subfolder. At the root, it asks before abandoning
     * running transfers. With no transfers, it cancels a pending copy or cut. Only then does it
     * close the screen.
     */
    override fun onBackPressed() {
        if (listFileParent.size > 1) {
            listFileParent.pop()
            getListFileData()
        }else{
            if (oneDriveViewmodel.isDownloading() || oneDriveViewmodel.isUploading()) {
                DialogMessage.Builder()
                    .setTitle(getString(R.string.question_can_progress))
                    .setNegative(
                        getString(R.string.cancel)
                    ) { dialog -> dialog.dismiss() }
                    .setPositive(getString(R.string.ok))
                    { dialog, _ ->
                        oneDriveViewmodel.fileUpload.clear()
                        // Unlike logout, this path clears the queues and finishes at once without
                        // logging out.
                        oneDriveViewmodel.fileDownload.clear()
                        dialog.dismiss()
                        finish()
                    }.build().show(supportFragmentManager)
            }else{
                if (oneDriveViewmodel.fileSelect.value != null){
                    resetFileAction()
                }else{
                    super.onBackPressed()
                }
            }
        }
    }

    override fun viewBinding(): ActivityManagerBinding {
        return ActivityManagerBinding.inflate(LayoutInflater.from(this))
    }
}
