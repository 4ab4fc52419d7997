/*
 * Holds the state for editing a document: the pages as LiveData, added photos, an ID-card photo,
 * the camera mode, and LiveData for a created PDF and a file to open. Page-list changes mutate the
 * stored list in place and then assign it back to the LiveData value, so observers are notified.
 */
package com.ellaren.pdfscanner2.viewmodel

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ellaren.pdfscanner2.common.CameraType
import com.ellaren.pdfscanner2.model.ImageEdit
import com.ellaren.pdfscanner2.utils.FileUtils
import com.ellaren.pdfscanner2.utils.FilterUtil
import com.weldator.baseproject.utils.fileUtils.PathUtils
import com.weldator.baseproject.viewmodel.BaseViewModel

class GlobalViewModel(application: Application) : BaseViewModel(application) {
    var listPhotoDocumentEdit: MutableLiveData<List<ImageEdit>> = MutableLiveData()
    var listPhotoAdd: MutableList<ImageEdit> = ArrayList()
    var photoIdCard: ImageEdit? = null
    var cameraType: CameraType = CameraType.DOCUMENT
    var pdfCreated: MutableLiveData<String> = MutableLiveData()
    var openFile: MutableLiveData<String> = MutableLiveData()

    fun resetGlobalValue() {
        cameraType = CameraType.DOCUMENT
        listPhotoAdd = ArrayList()
        photoIdCard = null
        // A fresh ArrayList keeps the value mutable for the casts in removePhotoIndex and
        // insertListPhotoDocument, and if the value is null those methods leave it null.
        listPhotoDocumentEdit.value =  ArrayList<ImageEdit>()
    }

    fun resetEditPhotoValue() {
        // Restores each page's original bitmap and the Original filter, undoing rotation and
        // filtering.
        listPhotoDocumentEdit.value = listPhotoDocumentEdit.value?.also {
            it.forEach { imageEdit ->
                imageEdit.bmRotate = imageEdit.bmOriginal
                imageEdit.filter = FilterUtil.FilterItem.Original
            }
        }
    }

    // The stored list is modified in place
    @Suppress("UNCHECKED_CAST")
    fun removePhotoIndex(index: Int) {
        // An index outside the list throws IndexOutOfBoundsException.
        listPhotoDocumentEdit.value = listPhotoDocumentEdit.value?.also {
            (it as MutableList<ImageEdit>).removeAt(index)
        }
    }

    // The stored list is modified in place
    @Suppress("UNCHECKED_CAST")
    fun insertListPhotoDocument(datas: List<ImageEdit>) {
        listPhotoDocumentEdit.value = listPhotoDocumentEdit.value?.also {
            (it as MutableList<ImageEdit>).addAll(datas)
        }
    }

    @Suppress("UNCHECKED_CAST")
    val listPhotoDocument: MutableList<ImageEdit>
        @JvmName("listPhotoDocument") get() = getListPhotoDocument() as MutableList<ImageEdit>

    fun getListPhotoDocument() :List<ImageEdit> {
        // Returns the stored list itself, not a copy, so a caller's changes reach the shared
        // state.
        listPhotoDocumentEdit.value?.let {
            return it
        }
        return ArrayList<ImageEdit>()
    }

    fun getPathFromUri(uri: Uri): String {

        // Tries PathUtils first, then a name lookup among the known PDF files, and returns an
        // empty string when both fail.
        val pth = PathUtils.getPath(getApplication(), uri)
        if (pth != null && pth.isNotEmpty()) {
            Log.d("File", "Path: From path utils")
            return pth
        }

        val path = searchFileFromCursor(uri)
        if (path.isNotEmpty()) {
            Log.d("File", "Path: From cursor")
            return path
        }

        return ""
    }

    private fun searchFileFromCursor(uri: Uri): String {
        // Every ".pdf" in the name is removed, and the match against file names is exact and
        // case-sensitive, with the first match's path returned.
        val pdfName = PathUtils.getFileName(getApplication(), uri).replace(".pdf", "")
        if (pdfName.isEmpty()) {
            return ""
        }

        val pdfFileList = FileUtils.getPdfFileList(getApplication())
        return pdfFileList.find { it.name.equals(pdfName, false) }?.run { this.path } ?: ""
    }
}
