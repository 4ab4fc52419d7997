/*
 * Names Dropbox entries by their metadata name. Folders get the folder icon; every other entry
 * gets the icon Toolbox picks from its file name.
 */
package com.cloud.filecloudmanager.cloud.dropbox.adapter

import android.content.Context
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.cloud.FileCloudAdapter
import com.cloud.filecloudmanager.utlis.Toolbox
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.Metadata

class FileDropboxAdapter(context: Context, list: ArrayList<Metadata>) : FileCloudAdapter<Metadata>(context, list) {
    override fun name(item: Metadata): String = item.name

    override fun icon(item: Metadata) =
        if (item is FolderMetadata) R.drawable.ic_folder_default else Toolbox.getResourceWithDocumentType(item.name)
}
