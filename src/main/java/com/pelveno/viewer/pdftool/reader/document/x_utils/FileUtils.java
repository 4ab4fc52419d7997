package com.pelveno.viewer.pdftool.reader.document.x_utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FileUtils {
    /**
     * Every PDF on the device storage, newest first.
     */
    public static ArrayList<FileInfo> getPdfFileList(Context context) {
        ArrayList<FileInfo> list = new ArrayList<>();
        collectPdf(Environment.getExternalStorageDirectory(), list);
        java.util.Collections.sort(list, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        return list;
    }

    private static void collectPdf(File dir, ArrayList<FileInfo> list) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) collectPdf(f, list);
            } else if (f.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                list.add(FileInfo.getInstanceFromUrl(f.getPath()));
            }
        }
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Renames file to newName in the same folder, keeping its extension; returns the new file, or
     * the old one when the rename failed.
     */
    public static File rename(Context context, File file, String newName) {
        String name = file.getName();
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        File newFile = new File(file.getParentFile(), newName + extension);
        return file.renameTo(newFile) ? newFile : file;
    }

    /**
     * The file name of path without its extension.
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        return name.lastIndexOf('.') >= 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }
}
