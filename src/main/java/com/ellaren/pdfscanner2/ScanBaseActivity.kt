/*
 * Base for scan screens: it runs the file menu (rename, share, delete, details), turns edited page
 * bitmaps into a saved PDF, and fills in page bitmaps that have not been decoded yet. renderFile
 * drives the main path: getDataUri caches each page bitmap as a Uri on the IO dispatcher, A4
 * options are built back on the main thread, CreatePdf writes into the cache folder, and the
 * callbacks below save the result, register it through mainViewModel and open it after an ad step.
 * One loading flag in mainViewModel, observed in initListener, spans this chain and gates back
 * presses. Page lists live in globalViewModel and are filled in place by the two validate methods,
 * with mainViewModel.isValidatingPhoto keeping validateUri idle while validateListImageEdit runs.
 */
package com.ellaren.pdfscanner2

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ellaren.pdfscanner2.bottomsheet.BottomSheetDetailFunction
import com.ellaren.pdfscanner2.dialog.AlertDialog
import com.ellaren.pdfscanner2.dialog.InputNameDialog
import com.ellaren.pdfscanner2.model.FileModel
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.model.pdf.ImageToPDFOptions
import com.ellaren.pdfscanner2.utils.FileSaveManager
import com.ellaren.pdfscanner2.utils.pdf.CreatePdf
import com.ellaren.pdfscanner2.utils.pdf.OnPDFCreatedInterface
import com.ellaren.pdfscanner2.viewmodel.GlobalViewModel
import com.ellaren.pdfscanner2.viewmodel.MainViewModel
import com.weldator.baseproject.activity.NoViewModel
import com.weldator.baseproject.extensions.bitmapToUriCache
import com.weldator.baseproject.utils.KeyboardUtils
import com.weldator.baseproject.utils.fileUtils.PathUtils
import com.weldator.ezpdflib.extension.createBitmapQuanlity
import com.weldator.ezpdflib.extension.share
import com.google.android.gms.ads.ez.EzAdControl
import com.google.android.gms.ads.ez.listenner.LoadAdCallback
import com.google.android.gms.ads.ez.listenner.ShowAdCallback
import com.scanlibrary.ScanActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.android.ext.android.inject

/**
 * The base class needs a view model type, so NoViewModel fills that slot, and the real screen
 * state is kept in mainViewModel and globalViewModel.
 */
abstract class ScanBaseActivity<B : ViewBinding> : ScanActivity<B, NoViewModel>(),
    OnPDFCreatedInterface {
    /**
     * Scoped to this activity through ViewModelProvider and created on first access, so every call
     * in this class shares one loading flag and one isValidatingPhoto flag.
     */
    val mainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }

    /**
     * Resolved from Koin rather than ViewModelProvider; its listPhotoDocument and listPhotoAdd
     * lists are read and updated in place by the validate methods.
     */
    val globalViewModel by inject<GlobalViewModel>()
    private val photoMutex = Mutex()
    override fun initObserver() {

    }

    override fun initListener() {
        // Every loading post in this class, whether from the IO or main dispatcher, shows or hides
        // the loader through this observer.
        mainViewModel.isLoading().observe(this) {
            showHideLoading(it)
        }
    }

    override fun viewModelClass(): Class<NoViewModel> {
        return NoViewModel::class.java
    }

    /**
     * Each choice in the sheet goes to its own helper; rename and delete only take effect once
     * their dialog is confirmed.
     */
    fun showFileMenu(fileModel: FileModel) {
        val sheet = BottomSheetDetailFunction(fileModel) {
            when (it) {
                BottomSheetDetailFunction.FunctionState.RENAME -> {
                    // A null file name opens the rename dialog with an empty field.
                    showRenameFile(fileModel.name ?: "") { newName ->
                        mainViewModel.renameFile(fileModel, newName) {
                            // This lambda only shows the unsuccessful-rename toast; the rename
                            // itself is done by the view model.
                            toast(resources.getString(R.string.rename_unsuccessful))
                        }
                    }
                }
                BottomSheetDetailFunction.FunctionState.SHARE -> {
                    File(fileModel.path).share(this, "application/pdf")
                }
                BottomSheetDetailFunction.FunctionState.DELETE -> {
                    // The delete runs only if the user picks yes in the confirm dialog.
                    showDialogConfirm(
                        resources.getString(R.string.delete),
                        String.format(resources.getString(R.string.del_message))
                    ) {
                        mainViewModel.deleteFile(fileModel) {
                            toast(resources.getString(R.string.delete_successfully))
                        }
                    }

                }
                BottomSheetDetailFunction.FunctionState.DETAIL -> {
                    showDetailFile(fileModel)
                }
            }
        }
        sheet.show(supportFragmentManager, "javaClass")
    }

    /**
     * complete is called only when the dialog's "input_name" entry is a String, so any other value
     * closes the dialog without renaming.
     */
    private fun showRenameFile(fileName: String, complete: (newName: String) -> Unit) {
        InputNameDialog.ExtendBuilder(this)
            .setFileName(fileName)
            .setTitle_2(resources.getString(R.string.rename))
            .onSetPositiveButton(resources.getString(R.string.save)) { dialog, data ->
                (data["input_name"] as? String)?.let {
                    complete(it)
                }
            }
            .onSetNegativeButton(resources.getString(R.string.cancel))
            .build()
            .show()
    }


    fun openFile(fileModel: FileModel) {
        KeyboardUtils.hideSoftKeyboard(this)
    }


    private fun showDetailFile(fileModel: FileModel) {
        AlertDialog.ExtendBuilder(this)
            .setTitle_2(resources.getString(R.string.properties))
            .setMessage_2(fileModel.getInfoDetail())
            .onSetPositiveButton(resources.getString(R.string.ok))
            .build()
            .show()
    }

    /**
     * Touching outside does not close this dialog, so the user must answer; onConfirm runs only on
     * yes.
     */
    fun showDialogConfirm(title: String, message: String, onConfirm: () -> Unit) {
        AlertDialog.ExtendBuilder(this)
            .setCanOnTouchOutsideValue(false)
            .setTitle_2(title)
            .setMessage_2(message)
            .onSetPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                onConfirm()
            }
            .onSetNegativeButton(resources.getString(R.string.no)).build().show()
    }


    /**
     * Example: an existing file name with forceReplace false shows a replace prompt, while
     * forceReplace true, or a name that is not taken, writes the PDF at once.
     */
    fun renderFile(
        fileName: String,
        sizeImage: Int,
        lstImageEdit: List<ImageEdit>,
        forceReplace: Boolean = false
    ) {

        lifecycleScope.launch(Dispatchers.Main) {
            // Loading turns on before the bitmaps are cached, so the page caching also counts as
            // busy and back presses are ignored.
            mainViewModel.isLoading().postValue(true)
            // The callback runs on the main thread, so the dialog and resources below are used
            // from the UI thread.
            getDataUri(sizeImage, lstImageEdit) {
                val localImageToPDFOptions = ImageToPDFOptions()
                localImageToPDFOptions.imagesUri = it
                localImageToPDFOptions.setQualityString("100")
                localImageToPDFOptions.setPageSize("A4")
                localImageToPDFOptions.setImageScaleType("maintain_aspect_ratio")
                localImageToPDFOptions.setPageColor(
                    resources.getColor(R.color.white)
                )
                localImageToPDFOptions.outFileName = fileName

                // The existence check looks in the folder named after the app, while CreatePdf
                // writes into the cache folder; onPDFCreated then copies the result to storage.
                if (FileSaveManager.checkFileExist(
                        this@ScanBaseActivity,
                        fileName,
                        getString(R.string.app_name)
                    ) && forceReplace == false
                ) {
                    AlertDialog.ExtendBuilder(this@ScanBaseActivity)
                        .setCanOnTouchOutsideValue(false)
                        .setTitle_2(getString(R.string.app_name))
                        .setMessage_2(getString(R.string.repale_old_file))
                        .onSetPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                            localImageToPDFOptions.outFileName = fileName
                            // This activity is passed as the listener, so onPDFCreationStarted and
                            // onPDFCreated below receive the result.
                            CreatePdf(
                                localImageToPDFOptions,
                                cacheDir.path + "/pdf_scanner/",
                                this@ScanBaseActivity
                            ).execute()
                            dialog?.dismiss()
                        }
                        .onSetNegativeButton(resources.getString(R.string.cancel)) {
                            // Cancelling has to clear the loading flag itself, because no PDF is
                            // started and onPDFCreated never runs.
                            mainViewModel.isLoading().postValue(false)
                            it.dismiss()
                        }
                        .build().show()
                } else {
                    localImageToPDFOptions.outFileName = fileName
                    CreatePdf(
                        localImageToPDFOptions,
                        cacheDir.path + "/pdf_scanner/",
                        this@ScanBaseActivity
                    ).execute()
                }
            }
        }
    }

    override fun onPDFCreationStarted() {
        mainViewModel.isLoading().postValue(true)
    }

    /**
     * The outcome rests on path and the saved Uri; if either is null, the flow skips the early
     * return and ends with the error toast.
     */
    override fun onPDFCreated(success: Boolean, path: String?) {
        mainViewModel.isLoading().postValue(false)
        path?.let {
            FileSaveManager.saveFileStorage(this, it, null, null)?.let { uri ->
                val realPathFile = PathUtils.getRealPathFromUri(this, uri)
                // The real file path of the saved Uri is what gets registered; the callback gets
                // the new FileModel whose path is opened later.
                mainViewModel.createFile(realPathFile!!) { fileModel ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Global page state is reset once the file exists, so the next scan starts
                        // from empty lists.
                        globalViewModel.resetGlobalValue()
                        toast(getString(R.string.file_create_success))
                        // The file opens in one of three ways: after the ad is closed, when it
                        // fails to show, or when it fails to load; onDisplay does nothing, so
                        // opening waits for the close.
                        EzAdControl.getInstance(this@ScanBaseActivity)
                            .setAdsName("int_scan_act")
                            .setLoadAdCallback(object : LoadAdCallback {
                                override fun onLoaded() {
                                    EzAdControl.getInstance(this@ScanBaseActivity)
                                        .setAdsName("int_scan_act")
                                        .setShowAdCallback(object : ShowAdCallback() {
                                            override fun onDisplay() {

                                            }

                                            override fun onDisplayFaild() {
                                                openFileDetail(fileModel.path)
                                            }

                                            override fun onClosed() {
                                                openFileDetail(fileModel.path)
                                            }
                                        }).showAds()
                                }

                                override fun onError() {
                                    openFileDetail(fileModel.path)
                                }
                            }).loadAd()

                    }

                }
                // Returning here skips the error toast, which is only reached when no path was
                // given or saving gave no Uri.
                return
            }
        }
        toast(getString(R.string.app_error))

    }

    // Opens the created file in the viewer app's splash screen, if that class is present.
    fun openFileDetail(filePath: String) {
        // finishAffinity runs before the lookup, so this task's activities are finished even if
        // the class is missing and nothing is opened.
        finishAffinity()
        try {
            val clazz = Class.forName("com.pelveno.viewer.pdftool.reader.document.ui.activity.splash.ActSplash")
            val intent = Intent(this, clazz)
            intent.data = Uri.fromFile(File(filePath))
            // The file goes as the intent data Uri, and the SKIP_OPEN_ADS extra travels with it.
            intent.putExtra("SKIP_OPEN_ADS", true)
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun getDataUri(
        sizeImage: Int,
        listImageEdit: List<ImageEdit>,
        success: (ArrayList<String>) -> Unit
    ) {
        // Strings are appended in order in one coroutine, so three ImageEdits give three cached
        // Uri strings in page order.
        val listUriRs = arrayListOf<String>()
        lifecycleScope.launch(Dispatchers.IO) {
            listImageEdit.forEach {
                // The edited bitmap is used first and the original is used otherwise;
                // createBitmapQuanlity gets sizeImage before caching.
                val bmFinal = (it.bmFinal ?: it.bmOriginal)?.createBitmapQuanlity(sizeImage)
                listUriRs.add("${bmFinal?.bitmapToUriCache(this@ScanBaseActivity)}")
            }
            // The callback moves to the main thread only after every page is cached, so success
            // always gets the full list.
            lifecycleScope.launch(Dispatchers.Main) {
                success(listUriRs)
            }
        }
    }

    override fun onBackPressed() {
        // Back is handled only when the loading flag is exactly false, so it is ignored while busy
        // and while the flag is still unset.
        if (mainViewModel.isLoading().value == false) {
            super.onBackPressed()
        }
    }

    fun validateUri(lstUri: List<Uri>, isAddImage: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            lstUri.forEach { uri -> photoMutex.withLock {
                if (!mainViewModel.isValidatingPhoto) {
                    val listImageEdit =
                        if (isAddImage) globalViewModel.listPhotoAdd else globalViewModel.listPhotoDocument
                    // Only items that match the Uri and have no original bitmap get decoded; items
                    // already decoded are left as they are.
                    listImageEdit.find {
                        it.uriOriginal == uri
                    }?.let {
                        if (it.bmOriginal == null) {
                            val imageEdit = mainViewModel.createBmtOriginalImageEdit(uri)
                            // The item is looked up again after decoding and updated in place in
                            // the shared list, with both the original and rotated bitmaps copied
                            // from the decoded ImageEdit.
                            listImageEdit.find { find ->
                                find.uriOriginal == uri
                            }?.apply {
                                bmOriginal = imageEdit.bmOriginal
                                bmRotate = imageEdit.bmRotate
                            }
                            Log.d("ValidateUri", "success")
                        }
                    }
                }
            } }
        }
    }

    fun validateListImageEdit(
        isAddImage: Boolean = false,
        success: (success: Unit) -> Unit
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The flag goes up before any decoding, so a validateUri that runs at the same time
            // skips its work.
            mainViewModel.isValidatingPhoto = true
            mainViewModel.isLoading().postValue(true)
            val listImageEdit =
                if (isAddImage) globalViewModel.listPhotoAdd else globalViewModel.listPhotoDocument
            photoMutex.withLock { listImageEdit.forEach { imageEdit ->
                if (imageEdit.bmOriginal == null) {
                    val newImageEdit = mainViewModel.createBmtOriginalImageEdit(imageEdit.uriOriginal)
                    imageEdit.apply {
                        bmOriginal = newImageEdit.bmOriginal
                        // Here the rotated bitmap starts as the new original, unlike validateUri,
                        // which copies the decoded rotation.
                        bmRotate = bmOriginal
                    }
                }
            } }
            // Loading goes off and success runs on the main thread before the flag clears, so
            // validateUri stays idle until the caller has handled the filled list.
            lifecycleScope.launch(Dispatchers.Main) {
                mainViewModel.isLoading().postValue(false)
                success(Unit)
                mainViewModel.isValidatingPhoto = false
            }
        }
    }
}
