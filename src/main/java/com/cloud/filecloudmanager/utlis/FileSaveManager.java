/*
 * Finds a cloud file already downloaded to Download/<folder_save>.
 */
package com.cloud.filecloudmanager.utlis;

import android.content.Context;
import android.os.Environment;

import com.cloud.filecloudmanager.R;

import java.io.File;

public class FileSaveManager {
    /** The local path of name when it is there with the given size (0: any size), else "". */
    public static String checkFileExist(Context context, String name, long size) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS
                + File.separator + context.getString(R.string.folder_save), name);
        if (file.isFile() && (size == 0 || file.length() == size)) {
            return file.getPath();
        }
        return "";
    }
}
