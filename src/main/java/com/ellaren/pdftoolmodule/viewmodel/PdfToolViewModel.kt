/*
 * State shared by the PDF tools and the host: the PDFs found on the device (for the file picker),
 * the paths of newly written PDFs (pdfCreated, inserted into the document list by the host), a
 * path to open (openFile) and the outputs of the last tool (lstFileSuccess).
 */
package com.ellaren.pdftoolmodule.viewmodel

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PdfToolViewModel(application: Application) : AndroidViewModel(application) {
    val openFile = MutableLiveData<String>()
    val pdfCreated = MutableLiveData<List<String>>()
    val lstFileSuccess = mutableListOf<String>()
    val listFile = MutableLiveData<List<File>>()

    /** Walks the device storage for PDFs, newest first; done then runs on the main thread. */
    fun getAllFileInDevice(done: ((List<File>) -> Unit)? = null) {
        viewModelScope.launch {
            val files = withContext(Dispatchers.IO) {
                Environment.getExternalStorageDirectory().walkTopDown()
                    .filter { it.isFile && it.extension.equals("pdf", true) }
                    .sortedByDescending { it.lastModified() }.toList()
            }
            listFile.value = files
            done?.invoke(files)
        }
    }
}
