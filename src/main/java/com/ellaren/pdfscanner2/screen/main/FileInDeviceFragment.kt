/*
 * Fills the shared file list screen from the main view model's listAllFile stream.
 */
package com.ellaren.pdfscanner2.screen.main

import androidx.lifecycle.LiveData
import com.ellaren.pdfscanner2.model.FileModel

class FileInDeviceFragment : ListFileFragment() {

    override fun listFileDisplay(): LiveData<List<FileModel>> {
        return mainViewModel.getListAllFile()
    }

}
