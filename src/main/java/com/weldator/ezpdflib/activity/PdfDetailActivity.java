/*
 * Screens open a PDF here by calling start with a file path. The two-argument form delegates to
 * the four-argument one with both flags false.
 */
package com.weldator.ezpdflib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_pdf_screen.PDFReaderActivity;
import com.pelveno.viewer.pdftool.reader.document.x_utils.Const;

import java.io.File;

/**
 * The PDF viewer that the document lists open: the reader screen, started with the file's
 * FileInfo and Uri.
 */
public class PdfDetailActivity extends PDFReaderActivity {
    public static void start(Context context, String path) {
        start(context, path, false, false);
    }

    public static void start(Context context, String path, boolean isEdit, boolean isFromSplash) {
        Intent intent = new Intent(context, PdfDetailActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(path)));
        // The FileInfo is built from the same path as the Uri and travels under
        // Const.KEY_PDF_INFO.
        intent.putExtra(Const.KEY_PDF_INFO, FileInfo.getInstanceFromUrl(path));
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
