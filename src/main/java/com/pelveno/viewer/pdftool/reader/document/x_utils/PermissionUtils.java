/*
 * Checks storage permissions and asks for both at once only when neither one is granted.
 */
package com.pelveno.viewer.pdftool.reader.document.x_utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static String[] listPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code 10001, which differs from the 10002 used by PDFReaderActivity.
     */
    public static int MY_PERMISSIONS_REQUEST = 10001;

    // True when at least one of the storage permissions is granted
    public static boolean checkPermission(Context context) {
        // For example, if read is granted and write is denied, the result is true and no prompt is
        // shown.
        boolean isOn = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) isOn = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) isOn = true;
        return isOn;
    }

    public static void requestPermission(Activity context) {
        // The prompt appears only when both permissions are missing.
        if (checkPermission(context) == false) {
            ActivityCompat.requestPermissions(context, listPermission, MY_PERMISSIONS_REQUEST);
        }

    }
}
