/*
 * Classifies documents into category strings (EXCEL, WORD, TXT, POWERPOINT, PDF, FOLDER) from
 * either a file name's extension or a Google Drive MIME type, and maps those categories to
 * drawable ids for icons. Both resource lookups call their matching classifier first, so adding an
 * extension or MIME type to an array changes the icon without touching the lookup. The remaining
 * methods are standalone helpers for human-readable byte sizes, status bar colouring and copying
 * text to the clipboard.
 */
package com.cloud.filecloudmanager.utlis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.cloud.filecloudmanager.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;

public class Toolbox {
    /**
     * Extensions are lowercase with a leading dot because getFileType prefixes "." to the
     * extension before an exact, case-sensitive list lookup.
     */
    public static final String[] excelFileExtension = new String[]{".csv", ".xlsx", ".xls", ".xlt", ".xlsm", ".xltm", ".xltx"};
    public static final String[] wordlFileExtension = new String[]{".doc", ".docx", ".dot", ".dotx", ".dotm"};
    public static final String[] txtFileExtension = new String[]{".txt"};
    public static final String[] powerpointFileExtension = new String[]{".pot", ".pptm", ".potx", ".potm", ".ppt",".pptx"};
    public static final String[] pdfFileExtension = new String[]{".pdf"};

    /**
     * Drive MIME types are matched exactly and in the order getFileTypeGoogleDrive checks them, so
     * "text/csv" classifies as EXCEL.
     */
    public static final String[] driverMinePdf = new String[]{"application/pdf"};
    public static final String[] driverMineText = new String[]{"text/plain", "application/vnd.google-apps.script+json"};
    public static final String[] driverMineWord = new String[]{"application/vnd.google-apps.document", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/rtf", "application/vnd.oasis.opendocument.text"};
    public static final String[] driverMinePowerPoint = new String[]{"application/vnd.google-apps.presentation", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.oasis.opendocument.presentation"};
    public static final String[] driverMineExcel = new String[]{"application/vnd.google-apps.spreadsheet", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/x-vnd.oasis.opendocument.spreadsheet", "text/csv", "text/tab-separated-values"};
    public static final String[] driverMineFolder = new String[]{"application/vnd.google-apps.folder"};

    /**
     * Category values returned by the classifiers; an empty string stands for an unrecognised
     * type.
     */
    public static final String EXCEL = "excel";
    public static final String WORD = "word";
    public static final String POWERPOINT = "powerpoint";
    public static final String PDF = "pdf";
    public static final String HTML = "html";
    public static final String TXT = "text";
    public static final String FOLDER = "folder";

    /**
     * Returns 0 for an empty name or any category without an icon, so callers can treat 0 as "no
     * drawable".
     */
    public static int getResourceWithDocumentType(String type) {
        if(TextUtils.isEmpty(type)) return 0;
        String fileType = getFileType(type);
        if(fileType.equals(PDF)) {
            return R.drawable.ic_pdf;
        } else if(fileType.equals(TXT)) {
            return R.drawable.ic_txt;
        } else if(fileType.equals(EXCEL)) {
            return R.drawable.ic_xls;
        } else if(fileType.equals(WORD)) {
            return R.drawable.ic_docx;
        } else if(fileType.equals(POWERPOINT)) {
            return R.drawable.ic_ppt;
        } else if(fileType.equals(HTML)) {
            return R.drawable.ic_html2;
        }
        return 0;
    }

    public static String getFileType(String type) {
        if(TextUtils.isEmpty(type)) return "";
        // getExtension takes the text after the last dot, so "Q3.report.xlsx" gives ".xlsx" and
        // EXCEL. "README" gives "." and "report.PDF" gives ".PDF"; both match nothing and return
        // "".
        String extension = "." + FilenameUtils.getExtension(type);
        if(Arrays.asList(excelFileExtension).contains(extension)) {
            return EXCEL;
        } else if(Arrays.asList(wordlFileExtension).contains(extension)) {
            return WORD;
        } else if(Arrays.asList(txtFileExtension).contains(extension)) {
            return TXT;
        } else if(Arrays.asList(powerpointFileExtension).contains(extension)) {
            return POWERPOINT;
        } else if(Arrays.asList(pdfFileExtension).contains(extension)) {
            return PDF;
        }
        return "";
    }

    /**
     * Works like getFileType but compares the whole MIME string; the Drive folder type is the only
     * source of FOLDER.
     */
    public static String getFileTypeGoogleDrive(String mine) {
        if(TextUtils.isEmpty(mine)) return "";
        if(Arrays.asList(driverMineExcel).contains(mine)) {
            return EXCEL;
        } else if(Arrays.asList(driverMineWord).contains(mine)) {
            return WORD;
        } else if(Arrays.asList(driverMineText).contains(mine)) {
            return TXT;
        } else if(Arrays.asList(driverMinePowerPoint).contains(mine)) {
            return POWERPOINT;
        } else if(Arrays.asList(driverMinePdf).contains(mine)) {
            return PDF;
        } else if(Arrays.asList(driverMineFolder).contains(mine)) {
            return FOLDER;
        }
        return "";
    }

    /**
     * Unlike getResourceWithDocumentType, this also maps FOLDER to a folder icon; unknown or empty
     * types give 0.
     */
    public static int getResourceFileGoogleDrive(String mine) {
        if(TextUtils.isEmpty(mine)) return 0;
        String fileType = getFileTypeGoogleDrive(mine);
        if(fileType.equals(PDF)) {
            return R.drawable.ic_pdf;
        } else if(fileType.equals(TXT)) {
            return R.drawable.ic_txt;
        } else if(fileType.equals(EXCEL)) {
            return R.drawable.ic_xls;
        } else if(fileType.equals(WORD)) {
            return R.drawable.ic_docx;
        } else if(fileType.equals(POWERPOINT)) {
            return R.drawable.ic_ppt;
        } else if(fileType.equals(HTML)) {
            return R.drawable.ic_html2;
        } else if(fileType.equals(FOLDER)) {
            return R.drawable.ic_folder_default;
        }
        return 0;
    }

    /**
     * Picks the largest unit whose value stays under 1024 and rounds it half-up to two places. For
     * example, 1536 gives kb 1.5, shown as "1.50 kb", and 5e12 gives "4656.61 gb". Values under
     * 1024, including negatives, print the raw double, such as "512.0 bytes".
     */
    public static String getFileLength(double len) {
        double kb = len/1024;
        double mb = kb/1024;
        double gb = mb/1024;
        if(len < 1024) {
            return len + " bytes";
        } else if( kb < 1024) {
            return  new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toString() + " kb";
        } else if( mb < 1024) {
            return  new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toString() + " mb";
        } else {
            return  new BigDecimal(gb).setScale(2, RoundingMode.HALF_UP).toString() + " gb";
        }
    }

    /**
     * The status bar colour only takes effect when the window draws system bar backgrounds and is
     * not translucent, so both flag changes must come before setStatusBarColor.
     */
    public static void setColorStatusBar(FragmentActivity activity, int color) {
        Window window = activity.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(color);
    }

    /**
     * Replaces the current primary clip with a plain-text clip labelled "Copy".
     */
    public static void copyText(Context context, String link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy", link);
        clipboard.setPrimaryClip(clip);
    }
}
