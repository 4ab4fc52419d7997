/*
 * Provides a shared base activity for document screens. It opens documents that come from a system
 * file picker, a cloud file manager screen, global observer events or the tool view model. PDFs go
 * to a PDF viewer and every other type goes to an office viewer. Actions from the options sheet
 * (share, rename, details, delete, print, pin shortcut, add or remove password) are passed to a
 * DocumentOperationsViewModel. Its share, delete, rename and error events are observed here and
 * turned into toasts, intents or subclass hooks. That view model must exist before super.onCreate
 * runs. Some navigation waits behind a native ad callback, and storage permission requests differ
 * before and from Android 11.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.activity

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.print.PrintManager
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.cloud.filecloudmanager.activity.fileManager.FileManagerCloudActivity
import com.cloud.filecloudmanager.listener.ObserverInterface
import com.cloud.filecloudmanager.listener.ObserverUtils
import com.cloud.filecloudmanager.listener.eventModel.EvbOpenFile
import com.ellaren.pdftoolmodule.viewmodel.PdfToolViewModel
import com.weldator.baseproject.activity.BaseActivity
import com.weldator.baseproject.print.PdfDocumentAdapter
import com.weldator.baseproject.viewmodel.BaseViewModel
import com.weldator.ezpdflib.activity.PdfDetailActivity
import com.weldator.ezpdflib.dialog.InputPasswordDialog
import com.weldator.ezpdflib.util.FileSaveManager
import com.weldator.ezpdflib.util.PathUtils
import com.google.android.gms.ads.ez.listenner.NativeAdListener
import com.google.android.gms.ads.ez.nativead.AdmobNativeFullView
import com.google.android.gms.ads.ez.nativead.AdmobNativeNewTest
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.pelveno.viewer.pdftool.reader.document.R
import com.pelveno.viewer.pdftool.reader.document.model.DocumentFile
import com.pelveno.viewer.pdftool.reader.document.model.DocumentTypeKey
import com.pelveno.viewer.pdftool.reader.document.model.SortType
import com.pelveno.viewer.pdftool.reader.document.ui.activity.home.ActMain
import com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.DocumentOptionsBottomSheet
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.FileDetailBottomSheet
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.SortOptionsBottomSheet
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget.HomeWidgetBottomSheet
import com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget.SharedPrefs
import com.pelveno.viewer.pdftool.reader.document.ui.dialog.DeleteConfirmDialog
import com.pelveno.viewer.pdftool.reader.document.ui.dialog.RenameFileDialog
import com.pelveno.viewer.pdftool.reader.document.utils.FilePickerHandler
import com.pelveno.viewer.pdftool.reader.document.utils.KeyboardUtils
import com.pelveno.viewer.pdftool.reader.document.utils.PdfUtils
import com.pelveno.viewer.pdftool.reader.document.utils.Toolbox
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DeleteEventData
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentOperationsViewModel
import com.pelveno.viewer.pdftool.reader.document.viewmodel.DocumentViewModel
import com.pelveno.viewer.pdftool.reader.document.viewmodel.RenameEventData
import com.pelveno.viewer.pdftool.reader.document.viewmodel.ShareEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import office.file.ui.OpenFileActivity
import org.apache.commons.io.FilenameUtils
import org.koin.android.ext.android.inject
import java.io.File

/**
 * Base activity for document management operations
 */
abstract class ActDocumentBase<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB, VM>(),
    DocumentOptionsHandler, ObserverInterface<Any> {
    /**
     * Assigned in setupDocumentOperationsViewModel, which onCreate calls before super.onCreate;
     * reading it any earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var documentOperationsViewModel: DocumentOperationsViewModel
    /**
     * Built with this activity at construction; it turns picked Uris into DocumentFile objects and
     * shows toasts for picker errors.
     */
    private val filePickerHandler: FilePickerHandler = FilePickerHandler(this)
    /**
     * Registers for global observer events so notifyAction can receive open-file requests;
     * onDestroy removes the registration, so the two must stay paired.
     */
    override fun initView() {
        ObserverUtils.getInstance().registerObserver(this)
    }

    /**
     * Injected lazily; its openFile and pdfCreated streams are observed in
     * setupDocumentOperationsViewModel, and openSuccessScreen fills its success list.
     */
    protected val toolViewModel by inject<PdfToolViewModel>()

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the result API requires. Only a RESULT_OK result that carries a data Uri is handled;
     * cancelled picks and null data are ignored without a message.
     */
    private val filePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (result!!.resultCode == RESULT_OK) {
            if (result.data != null) {
                val selectedFileUri = result.data!!.data
                // On success the file opens directly, without the ad gate used by openFileItem; on
                // failure the handler's message is shown as a toast.
                selectedFileUri?.let { uri: Uri? ->
                    filePickerHandler.handleSelectedFile(uri!!,
                        { documentFile: DocumentFile -> this.openFile(documentFile) },
                        { errorMessage: String? ->
                            filePickerHandler.showToast(
                                errorMessage!!
                            )
                        })
                }
            }
        }
    }

    /**
     * Wraps the picker intent in a chooser; any exception while building or launching it, such as
     * no app able to handle it, becomes a toast instead of a crash.
     */
    fun openFilePicker() {
        try {
            val intent = FilePickerHandler.createFilePickerIntent()
            filePickerLauncher.launch(
                Intent.createChooser(
                    intent,
                    "Select Document File"
                )
            )
        } catch (_: Exception) {
            filePickerHandler.showToast("Unable to open file picker")
        }
    }

    /**
     * Show loading indicator - override in subclasses to provide specific UI
     */
    protected open fun showLoading() {
        // Override in subclasses
    }

    /**
     * Hide loading indicator - override in subclasses to provide specific UI
     */
    protected open fun hideLoading() {
        // Override in subclasses
    }

    /**
     * Show error message - override in subclasses to provide specific error handling
     */
    protected open fun showError(message: String) {
        // Override in subclasses
    }

    /**
     * Called when document is successfully deleted - override in subclasses for custom behavior
     */
    protected open fun onDocumentDeleted(documentFile: DocumentFile) {
        // Override in subclasses
    }

    /**
     * Called when document is successfully renamed - override in subclasses for custom behavior
     */
    protected open fun onDocumentRenamed(updatedFile: DocumentFile, oldPath: String) {
        // Override in subclasses
    }

    /**
     * Unregisters after the base teardown so global events no longer reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ObserverUtils.getInstance().removeObserver(this)
    }

    /**
     * Every registered observer receives arbitrary objects, so only EvbOpenFile is acted on; its
     * path is resolved, or a record is created, through the operations view model, and a null file
     * is dropped.
     */
    override fun notifyAction(action: Any) {
        if (action is EvbOpenFile) {
            documentOperationsViewModel.getOrCreateDocumentByPath(action.path) { file: DocumentFile? ->
                if (file != null) {
                    openFile(
                        file
                    )
                }
            }
        }
    }

    /**
     * Launches the cloud file manager in selection mode, signalled by the action string, and reads
     * the chosen paths from the result extra.
     */
    fun openFileManager() {
        val intent = Intent(this, FileManagerCloudActivity::class.java)
        intent.setAction("open file")
        activityLauncher.launch(
            intent
        ) { result: ActivityResult? ->
            if (result!!.resultCode == RESULT_OK) {
                val files =
                    result.data!!.getStringArrayListExtra("list file select")
                // Only the first selected path is opened. The lookup needs the screen view model
                // to be a DocumentViewModel; otherwise the safe cast gives null and nothing
                // happens.
                if (files != null && !files.isEmpty()) {
                    val model = viewModel as? DocumentViewModel
                    model?.getDocumentByPath(files.get(0)) { file: DocumentFile? ->
                        if (file != null) {
                            // Uses openFileItem, so the native ad is shown before the viewer
                            // starts.
                            openFileItem(
                                file
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if dark theme is enabled
     */
    fun isDarkTheme(): Boolean {
        val currentNightMode = getResources().getConfiguration().uiMode
        // Masks uiMode down to its night bits, so other flags in the value do not matter; NIGHT_NO
        // and NIGHT_UNDEFINED both give false.
        return (currentNightMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Show document options bottom sheet
     */
    override fun showDocumentOptionsBottomSheet(documentFile: DocumentFile) {
        // Share, rename, details and delete use the file the sheet passes back, while print and
        // shortcut use the documentFile captured when the sheet was built.
        val bottomSheet = DocumentOptionsBottomSheet.newInstance(
            documentFile
        )
        bottomSheet!!.setOnShareClickListener { file: DocumentFile ->
            handleShareDocument(
                file
            )
        }
        bottomSheet.setOnRenameClickListener { file: DocumentFile ->
            handleRenameDocument(
                file
            )
        }
        bottomSheet.setOnDetailsClickListener { file: DocumentFile ->
            handleShowDocumentDetails(
                file
            )
        }
        bottomSheet.setOnDeleteClickListener { file: DocumentFile ->
            handleDeleteDocument(
                file
            )
        }
        // No password is passed, so the file is printed as stored.
        bottomSheet.setOnPrintClickListener { file: DocumentFile ->
            printDoc(
                documentFile.path,
                null
            )
        }
        bottomSheet.setOnShortCutClickListener { file: DocumentFile ->
            handleCreateShortcut(
                documentFile
            )
        }
        // The path returned by the password dialog is discarded here; the changed file is written
        // to storage inside showDialogEditPassword.
        bottomSheet.setOnPasswordClickListener { file: DocumentFile, isRemovePass: Boolean ->
            showDialogEditPassword(
                File(file.path),
                isRemovePass
            ) { path: String? -> }
        }
        bottomSheet.show(getSupportFragmentManager(), "document_options")
    }

    /**
     * The shortcut intent restarts the app at the splash activity with a VIEW action, the PDF MIME
     * type, this file's Uri and a FROM_SCREEN extra that marks where the launch came from.
     */
    private fun handleCreateShortcut(documentFile: DocumentFile) {
        val intent = Intent(this, ActSplash::class.java)
        intent.setAction(Intent.ACTION_VIEW)
        intent.setType("application/pdf")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(Uri.fromFile(File(documentFile.path)), "application/pdf")
        intent.putExtra("FROM_SCREEN", "From shortcut")
        // The document path is the shortcut id, so pinning the same file again reuses that id.
        // Both labels are the file name without its extension, e.g. report for /x/report.pdf. No
        // callback is asked for the pin result.
        ShortcutManagerCompat.requestPinShortcut(
            this, ShortcutInfoCompat.Builder(this, documentFile.path)
                .setShortLabel(FilenameUtils.getBaseName(documentFile.path))
                .setLongLabel(FilenameUtils.getBaseName(documentFile.path))
                .setIcon(IconCompat.createWithResource(this, documentFile.iconRes))
                .setIntent(intent).build(), null
        )
    }

    /**
     * Handle share document action
     */
    protected fun handleShareDocument(documentFile: DocumentFile) {
        // The view model builds the share intent and publishes it on shareEvent; the chooser is
        // started by the observer set up in setupDocumentOperationsViewModel.
        documentOperationsViewModel.shareDocument(this, documentFile)
    }

    /**
     * Handle rename document action
     */
    protected fun handleRenameDocument(documentFile: DocumentFile) {
        try {
            // The dialog performs the rename; on success the view model gets the new file and the
            // old path, and its renameEvent then reaches onDocumentRenamed.
            val renameDialog = RenameFileDialog.newInstance(this, documentFile)
            renameDialog.setOnRenameSuccessListener { updatedFile: DocumentFile, oldPath: String ->
                documentOperationsViewModel.updateDocumentAfterRename(
                    updatedFile, oldPath
                )
            }
            renameDialog.show()
        } catch (e: Exception) {
            // A failure to build or show the dialog is toasted with the exception message
            // appended.
            toast(getString(R.string.txt_error_show_rename_dialog) + ": " + e.message)
        }
    }


    /**
     * Handle show document details action
     */
    protected fun handleShowDocumentDetails(documentFile: DocumentFile) {
        try {
            // Errors showing the details sheet are only logged, unlike rename and delete, which
            // toast theirs.
            val fileDetailBottomSheet = FileDetailBottomSheet(documentFile)
            fileDetailBottomSheet.show(supportFragmentManager, "file_details")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handle delete document action
     */
    protected fun handleDeleteDocument(documentFile: DocumentFile) {
        try {
            // Deletion runs only after the user confirms; the outcome returns through deleteEvent,
            // whose observer shows a toast and calls onDocumentDeleted.
            val deleteDialog = DeleteConfirmDialog.newInstance(this, documentFile)
            deleteDialog.setOnDeletePermanentlyListener { file: DocumentFile ->
                documentOperationsViewModel.deleteDocumentPermanently(
                    file
                )
            }
            deleteDialog.show()
        } catch (e: Exception) {
            toast(getString(R.string.txt_error_show_delete_dialog) + ": " + e.message)
        }
    }

    /**
     * Handle bookmark toggle action
     */
    override fun handleBookmarkToggle(documentFile: DocumentFile) {
        // Does nothing unless the screen view model is a DocumentViewModel.
        if (viewModel is DocumentViewModel) {
            (viewModel as DocumentViewModel).toggleBookmark(documentFile.path
            )
            // Reads isBookmarked from the passed object: true gives the removed message and false
            // gives the added message.
            val message =
                if (documentFile.isBookmarked) getString(R.string.txt_bookmark_removed) else getString(
                    R.string.txt_bookmark_added
                )
            toast(message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting up the operations view model and its observers first means any use of
        // documentOperationsViewModel during base initialisation finds it assigned.
        setupDocumentOperationsViewModel()
        super.onCreate(savedInstanceState)
        setupStatusBar() /*style status*/
        // Sheets that the system recreated have lost their callbacks: the sort sheet gets its own
        // back, and the options sheet is shown again with all of them.
        (supportFragmentManager.findFragmentByTag("sort_options") as? SortOptionsBottomSheet)
            ?.setOnSortSelectedListener { (viewModel as DocumentViewModel).setSortType(it) }
        (supportFragmentManager.findFragmentByTag("document_options") as? DocumentOptionsBottomSheet)
            ?.let { it.dismiss(); showDocumentOptionsBottomSheet(it.documentFile) }
        // Only layouts with a view whose id is toolbar get this. The top padding is replaced by
        // the status bar height, so a 24 dp status bar gives 24 dp top padding while the other
        // three paddings stay.
        var toolbar = findViewById<View?>(R.id.toolbar)
        if (toolbar != null) {
            if (Toolbox.getHeightStatusBar(this) > 0) {
                toolbar.setPadding(
                    toolbar.paddingLeft,
                    Toolbox.getHeightStatusBar(this),
                    toolbar.paddingRight,
                    toolbar.paddingBottom
                )
            }
        }
    }

    /**
     * Open so subclasses can style the status bar another way; the default passes the current
     * dark-theme state to Toolbox.
     */
    open fun setupStatusBar() {
         Toolbox.setStatusBarHomeTransfer(this, isDarkTheme())
    }

     fun printDoc(filePath: String, password: String?) {
        // A non-empty password means a copy without the password is made on the IO dispatcher, and
        // printing then switches back to the main dispatcher. A null or empty password prints the
        // original path at once on the calling thread.
        if (password != null && !TextUtils.isEmpty(password)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val filePrint = PdfUtils.removePasswordForPrint(
                    this@ActDocumentBase,
                    filePath,
                    password
                )
                lifecycleScope.launch(Dispatchers.Main) {
                    callPrint(filePrint)
                }
            }
        } else {
            callPrint(filePath)
        }
    }

     /**
      * Sends the file to the system print service with the app name as the job name, using
      * PdfDocumentAdapter to supply the pages; a RuntimeException from the service is only logged.
      */
     private fun callPrint(filePrint: String?) {
        val printManager =
            getSystemService(Context.PRINT_SERVICE) as PrintManager
        val jobName = getString(R.string.app_name)
        try {
            printManager.print(
                jobName,
                PdfDocumentAdapter(
                    this@ActDocumentBase,
                    File(filePrint)
                ),
                null
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the native ad view for the given unit id and layout and hands it to the caller at
     * once through result; the caller decides where to attach it.
     */
    fun loadAdsNative(
        adsId: String,
        layoutAds: Int,
        result: Function1<RelativeLayout, Unit>,
    ) {
        val nativeAdView = AdmobNativeNewTest(
            this,
            layoutAds, adsId, null
        )
        result.invoke(nativeAdView)

    }

    /**
     * Skips the ad gate and passes isFromSplash on to the viewer.
     */
    fun openFileSplash(documentFile: DocumentFile, isFromSplash: Boolean) {
        openFile(documentFile, isFromSplash)
    }

    fun openFileItem(documentFile: DocumentFile) {
        showAdsCallback {
            openFile(documentFile)
        }

    }

    /**
     * complete is called only from onError and clickCloseAd, so whatever waits on it starts when
     * the ad fails or is dismissed; onLoaded does nothing. openFileItem and onBackPressed both go
     * through this gate.
     */
    fun showAdsCallback(complete: () -> Unit) {
        AdmobNativeFullView.show(
            this,
            "native_language",
            object : NativeAdListener() {
                override fun onError() {
                    complete()
                }

                override fun onLoaded(nativeAd: RelativeLayout?) {

                }

                override fun clickCloseAd() {
                    super.clickCloseAd()
                    complete()
                }

            })
    }

    /**
     * Every open hides the keyboard and records the open time before a viewer is chosen by
     * document type.
     */
    private fun openFile(documentFile: DocumentFile, isFromSplash: Boolean = false) {
        KeyboardUtils.hideSoftKeyboard(this)
        documentOperationsViewModel.updateLastTimeOpened(documentFile.path)
        when (documentFile.type) {
            DocumentTypeKey.PDF -> {


                PdfDetailActivity.start(
                    this,
                    documentFile.path,
                    false,
                    isFromSplash
                )
            }

            else -> {

                // Other types go to the office viewer with a file Uri and extras that start at
                // page 0, allow editing and carry the splash flag; request code 1000 is used.
                val uri = Uri.fromFile(File(documentFile.path))
                val intent = Intent(
                    this,
                    OpenFileActivity::class.java
                )
                intent.setAction(Intent.ACTION_VIEW)
                intent.setData(uri)
                intent.putExtra("STARTED_FROM_EXPLORER", true)
                intent.putExtra("FILE_PATH", documentFile.path)
                intent.putExtra("START_PAGE", 0)
                intent.putExtra("ALLOW_EDIT", true)
                intent.putExtra("FROM_SPLASH", isFromSplash)
                startActivityForResult(intent, 1000)


            }
        }
    }

    /**
     * Reads the current sort from the screen's DocumentViewModel, defaulting to NAME_A_TO_Z while
     * none is set; the cast throws if the view model is of another type.
     */
    fun showSortBottom() {
        val currentSort =
            (viewModel as DocumentViewModel).currentSortType.value
                ?: SortType.NAME_A_TO_Z

        val bottomSheet = SortOptionsBottomSheet.newInstance(currentSort)
        // The chosen sort goes back to the view model, which owns the sorting.
        bottomSheet!!.setOnSortSelectedListener { sortType: SortType ->
            (viewModel as DocumentViewModel).setSortType(
                sortType
            )
        }
        bottomSheet.show(getSupportFragmentManager(), "sort_options")
    }

     /**
      * Replaces the tool view model's success list with these paths and opens the first one, so
      * lstPath must not be empty.
      */
     fun openSuccessScreen(lstPath: List<String>) {
        toolViewModel.lstFileSuccess.clear()
        toolViewModel.lstFileSuccess.addAll(lstPath)
        PdfDetailActivity.start(this, lstPath.get(0))
    }

     fun showDialogPassword(message: String?, responseListener: (String?) -> Unit) {
        // The dialog cannot be cancelled by back or outside touch. OK passes the input_password
        // value as a string, or null if it is missing, and Cancel passes null, so callers treat
        // null as aborted; both buttons dismiss it.
        InputPasswordDialog.ExtendBuilder(this)
            .setCancelable(false)
            .setTitle(message)
            .onSetPositiveButton(
                resources
                    .getString(com.weldator.ezpdflib.R.string.ok)
            ) { dialog, data ->
                if (data["input_password"] != null) {
                    responseListener.invoke(data["input_password"].toString()
                    )
                } else {
                    responseListener.invoke(null
                    )
                }
                dialog!!.dismiss()
            }.onSetNegativeButton(
                resources
                    .getString(com.weldator.ezpdflib.R.string.cancel)
            ) { dialog ->
                dialog!!.dismiss()
                responseListener.invoke(null)
            }.build().show()
    }

     fun showDialogEditPassword(
        file: File,
        isRemovePass: Boolean,
        responseListener: (String?) -> Unit,
    ) {
        val title =
            if (isRemovePass) getString(com.weldator.ezpdflib.R.string.remove_password) else getString(com.weldator.ezpdflib.R.string.add_password)
        // The value here is the typed password. Null means the dialog was dismissed and nothing
        // happens; an empty string turns the loading flag on and off without touching the file.
        showDialogPassword(title) { password: String? ->
            if (password == null) return@showDialogPassword
            viewModel.isLoading.postValue(true)

            // Encryption or decryption runs off the main thread, which is why the loading flag is
            // set with postValue.
            GlobalScope.launch(Dispatchers.IO) {
                if (password.isNotEmpty()) {
                    val rs = if (isRemovePass)
                        com.weldator.ezpdflib.util.PdfUtils.removePassword(this@ActDocumentBase, file.path, password)
                    else com.weldator.ezpdflib.util.PdfUtils.doEncryption(this@ActDocumentBase, file.path, password)

                    // An empty result from either utility counts as failure and only the matching
                    // error toast is shown.
                    if (rs.isEmpty()) {
                        if (isRemovePass)
                            toast(getString(com.weldator.ezpdflib.R.string.remove_password_error))
                        else toast(getString(com.weldator.ezpdflib.R.string.add_password_error))
                    } else {
                        // The result is saved in the same folder under the same base name, where
                        // it replaces the original, so the document keeps its location. The
                        // original is deleted only after a save to another path, so a failed save
                        // loses nothing. The saved Uri is turned back into a path for the
                        // listener, or null if saving gave no Uri.
                        val uri = FileSaveManager.saveFileStorage(
                            this@ActDocumentBase,
                            rs, file.parent, FilenameUtils.getBaseName(file.path)
                        )
                        if (uri != null && uri.path != file.absolutePath) FileSaveManager.deleteFile(
                            this@ActDocumentBase,
                            file.path
                        ) {}
                        val result = if (uri != null) {
                            PathUtils.getPath(this@ActDocumentBase, uri)
                        } else null

                        GlobalScope.launch(Dispatchers.Main) {
                            responseListener.invoke(result)
                        }
                        // The success toast is shown only when the result was saved.
                        GlobalScope.launch(Dispatchers.Main) {
                            if (uri == null)
                                toast(getString(if (isRemovePass) com.weldator.ezpdflib.R.string.remove_password_error else com.weldator.ezpdflib.R.string.add_password_error))
                            else if (isRemovePass)
                                toast(getString(com.weldator.ezpdflib.R.string.remove_password_success))
                            else toast(getString(com.weldator.ezpdflib.R.string.add_password_success))
                        }
                    }
                }
                // Cleared after every attempt that reached the IO block, whether it succeeded or
                // failed.
                viewModel.isLoading.postValue(false)
            }
        }
    }

    /**
     * On Android 11 and later this asks for storage access through requestPermissionStorage; a
     * grant runs result and a refusal shows the permission error.
     */
    private fun requestAllFilesAccess(result: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestPermissionStorage { granted: Boolean? ->
                if (granted!!) {
                    onPermissionGranted(result)
                } else {
                    onPermissionDenied()
                }
            }
        }
    }

    fun requestPermissions(result: () -> Unit) {
        // From Android 11, a grant does not call result. Instead the app restarts at ActMain in a
        // fresh task with this intent's action, and this activity finishes. Older versions call
        // result once both legacy permissions are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestAllFilesAccess {
                val intent = Intent(this, ActMain::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.action = getIntent().action
                // A negative request code makes startActivityForResult act like a plain start, so
                // no result comes back.
                startActivityForResult(
                    intent,
                    -1,
                    null
                )
                finish()
            }
        } else {
            requestLegacyPermissions(result)
        }
    }

    private fun requestLegacyPermissions(result: () -> Unit) {
        // Asks for read and write external storage together; result runs only if every permission
        // is granted, otherwise showError reports the failure.
        Dexter.withContext(this)
            .withPermissions(
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
            )
            .withListener(
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            onPermissionGranted(result)
                        } else {
                            onPermissionDenied()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest?>?,
                        token: PermissionToken?,
                    ) {
                        // No rationale is shown; the request goes straight on to the system
                        // prompt.
                        token?.continuePermissionRequest()
                    }
                }).check()
    }

    private fun onPermissionGranted(result: () -> Unit) {
        result.invoke()
    }

    private fun onPermissionDenied() {
        // Goes through showError, so the message appears only if a subclass overrides it.
        showError(getString(R.string.txt_permission_error))
    }

    /**
     * Android 11 and later check the all-files access grant; earlier versions need both legacy
     * storage permissions.
     */
    fun hasStoragePermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            hasLegacyStoragePermissions()
        }.also { SharedPrefs(this).setAccessAllFilePermission(it) }
    }

    private fun hasLegacyStoragePermissions(): Boolean {
        val readResult = checkSelfPermission(READ_EXTERNAL_STORAGE)
        val writeResult = checkSelfPermission(WRITE_EXTERNAL_STORAGE)
        return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED
    }

    private fun setupDocumentOperationsViewModel() {
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        documentOperationsViewModel =
            ViewModelProvider(this).get(DocumentOperationsViewModel::class.java)
        val owner: LifecycleOwner = this


        // Each share event opens a system chooser titled with the share text followed by the file
        // name.
        documentOperationsViewModel.shareEvent
            .observe(owner, Observer { data: ShareEventData? ->
                val chooserTitle =
                    getString(R.string.txt_share_file) + " " + data!!.fileName
                startActivity(
                    Intent.createChooser(
                        data.shareIntent,
                        chooserTitle
                    )
                )
            })


        // On success the file name is toasted and onDocumentDeleted is called; on failure the
        // error is toasted, with Unknown error used when none is given.
        documentOperationsViewModel.deleteEvent
            .observe(owner, Observer { data: DeleteEventData? ->
                if (data!!.success) {
                    toast(
                        getString(R.string.txt_deleted_permanently) + ": " + data.documentFile
                            .name
                    )
                    onDocumentDeleted(data.documentFile)
                } else {
                    val error: String = data.errorMessage ?: "Unknown error"
                    toast(error)
                }
            })


        // For rename only failures are toasted; success goes to onDocumentRenamed with no message.
        documentOperationsViewModel.renameEvent
            .observe(owner, Observer { data: RenameEventData? ->
                if (data!!.success) {
                    onDocumentRenamed(data.documentFile, data.oldPath)
                } else {
                    val error: String = data.errorMessage ?: "Unknown error"
                    toast(error)
                }
            })


        documentOperationsViewModel.errorEvent
            .observe(owner, Observer { error: String? -> toast(error) })


        // Works as a one-shot request: a non-empty path opens the document, then the value is
        // reset to an empty string so a redelivered value, such as after a configuration change,
        // is ignored.
        toolViewModel.openFile.observe(owner, Observer<String?> { s: String? ->
            if (!TextUtils.isEmpty(s)) {
                documentOperationsViewModel.getOrCreateDocumentByPath(s!!) { file: DocumentFile? ->
                    if (file != null) openFile(
                        file
                    )
                }
                toolViewModel.openFile.postValue("")
            }
        })

        // Paths of newly created PDFs are added to the document records through the operations
        // view model.
        toolViewModel.pdfCreated.observe(owner, Observer { listFilePath ->
            if (listFilePath != null) {
                documentOperationsViewModel.insertDocumentByListPath(listFilePath)
            }
        })
    }
     /**
      * Shows the add-widget sheet when no widget is recorded as added, or always when forceShow is
      * true.
      */
     fun showBottomAddWidget(forceShow: Boolean = false) {
        val pref = SharedPrefs(this@ActDocumentBase)
        if (!pref.isAnyWidgetAdded() || forceShow)
            HomeWidgetBottomSheet(this@ActDocumentBase).show()
    }
      /**
       * The default back action runs only after the native ad fails or is closed.
       */
      override fun onBackPressed() {
            showAdsCallback {
                super.onBackPressed()
            }

    }
}
