/*
 * Resolves a file or content URI to a FileInfo off the main thread and hands the result to a
 * listener on the main thread. The task first builds a FileInfo from the URI's resolved path. If
 * that fails, it searches by base name, first in the media file list and then through three
 * storage folders. The result is null when the URI gives no name with a dot or nothing matches.
 */
package com.pelveno.viewer.pdftool.reader.document.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_utils.FileUtils;
import com.pelveno.viewer.pdftool.reader.document.x_utils.PathUtil;
import com.pelveno.viewer.pdftool.reader.document.x_utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

public class ScanPDFAsyncTask extends AsyncTask<Void, Void, FileInfo> {

    public Context mContext;
    public String fileName;
    public String TAG = "ScanPDFAsyncTask";
    public ScanPDFAsyncTask.onScanPDFListener onScanPDFListener;
    /**
     * These paths are built once per instance from the external storage root, and queryOnStorage
     * compares subfolder paths against these exact strings.
     */
    public String pathStorage = Environment.getExternalStorageDirectory().getPath();;
    public String pathDownload = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS;
    public String pathDocument = Environment.getExternalStorageDirectory().getPath() + "/Documents";
    public Uri mUri;

    public ScanPDFAsyncTask(Context context, Uri uri, ScanPDFAsyncTask.onScanPDFListener listener) {
        mContext = context;
        onScanPDFListener = listener;
        mUri = uri;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public FileInfo doInBackground(Void... voids) {
        fileName = PathUtil.getFileName(mContext, mUri);
        Log.e(TAG, "doInBackground: " + fileName);
        // A name without a dot is rejected here, so the substring below always finds one. For
        // example, "report.pdf" becomes "report", and every later match compares against that base
        // name.
        if (fileName == null || fileName.equals("") || fileName.lastIndexOf(".") == -1)
            return null;
        try {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        } catch (StringIndexOutOfBoundsException e) {
        }
        FileInfo fIF = null;
        try {
            // If the URI has no resolvable path, new File(null) throws NullPointerException. The
            // catch below swallows it, so the name search runs instead.
            fIF = FileInfo.getInstanceFromUrl(PathUtil.getPath(mContext, mUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fIF != null) return fIF;
        fIF = searchFileInfo();

        // Only files found by the name search are passed to scanFile; a directly resolved path is
        // returned as it is.
        if (fIF != null) FileUtils.scanFile(mContext, fIF.getPath());
        return fIF;
    }

    private FileInfo searchFileInfo() {
        // The media list is consulted only when storage permission is granted. The folder walk
        // below runs either way, and the first exact name match wins.
        if (PermissionUtils.checkPermission(mContext)) {
            ArrayList<FileInfo> arr = FileUtils.getPdfFileList(mContext);
            for (FileInfo info : arr) {
                if (info.getName().equals(fileName)) {
                    return info;
                }
            }
        }
        FileInfo fIF = null;
        // Download and Documents are searched before the whole storage root, and the walk from the
        // root skips those two folders.
        fIF = queryOnStorage(pathDownload);
        if (fIF != null) return fIF;
        fIF = queryOnStorage(pathDocument);
        if (fIF != null) return fIF;
        fIF = queryOnStorage(pathStorage);
        if (fIF != null) return fIF;
        return null;
    }

    private FileInfo queryOnStorage(String path) {
        try {
            File filePath = new File(path);
            // listFiles returns null for a missing or unreadable folder. The loop then throws
            // NullPointerException, which is caught, so that folder yields null.
            File[] files = filePath.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    if (FileUtils.getFileName(f.getPath()).equals(fileName)) {
                        return FileInfo.getInstanceFromUrl(f.getPath());
                    }
                } else {
                    // skip the folders scanned separately and anything nested too deep
                    if (!f.getPath().equals(pathStorage) && !f.getPath().equals(pathDownload) && !f.getPath().equals(pathDocument)) {
                        // Depth is the number of slashes in the path.
                        // "/storage/emulated/0/Download/x" has 5 and is entered; a path with 9 or
                        // more is not.
                        if (f.getPath().length() - f.getPath().replace("/", "").length() <= 8) {
                            FileInfo fIF = queryOnStorage(f.getPath());
                            if (fIF != null) return fIF;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(FileInfo fileInfo) {
        super.onPostExecute(fileInfo);
        // The listener is called even when fileInfo is null, so it must handle a failed scan.
        if (onScanPDFListener != null) {
            onScanPDFListener.onScanSuccess(fileInfo);
        }
    }

    public interface onScanPDFListener {
        void onScanSuccess(FileInfo info);
    }
}
