/*
 * Shows OneDrive items by name. An item carrying the folder facet gets the folder icon; any other
 * item gets the icon Toolbox picks from its name.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.adapter

import android.content.Context
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.cloud.FileCloudAdapter
import com.cloud.filecloudmanager.cloud.oneDrive.api.model.FileModel
import com.cloud.filecloudmanager.utlis.Toolbox

class FileOneDriveAdapter(context: Context, list: ArrayList<FileModel>) : FileCloudAdapter<FileModel>(context, list) {
    override fun name(item: FileModel): String? = item.name

    override fun icon(item: FileModel) =
        if (item.folder != null) R.drawable.ic_folder_default else Toolbox.getResourceWithDocumentType(item.name)
}
