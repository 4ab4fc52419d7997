/*
 * Shows Drive files by name, which may be null. Every item, folders too, gets the icon that
 * Toolbox picks from its MIME type.
 */
package com.cloud.filecloudmanager.cloud.googleDrive.adapter

import android.content.Context
import com.cloud.filecloudmanager.cloud.FileCloudAdapter
import com.cloud.filecloudmanager.utlis.Toolbox
import com.google.api.services.drive.model.File

class FileGoogleDriveAdapter(context: Context, list: ArrayList<File>) : FileCloudAdapter<File>(context, list) {
    override fun name(item: File): String? = item.name

    override fun icon(item: File) = Toolbox.getResourceFileGoogleDrive(item.mimeType)
}
