/*
 * File type and icon of a local path, by its extension (the table of Toolbox).
 */
package com.cloud.filecloudmanager.utlis;

import android.widget.ImageView;

public class FileConfig {
    /** "" for a type the module does not handle. */
    public static String getFileType(String path) {
        return Toolbox.getFileType(path);
    }

    public static void getIconResId(ImageView imageView, String path) {
        imageView.setImageResource(Toolbox.getResourceWithDocumentType(path));
    }
}
