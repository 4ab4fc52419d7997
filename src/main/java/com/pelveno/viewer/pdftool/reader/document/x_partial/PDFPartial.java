/*
 * Hosts a PDFView with an OverlayView for night mode, loading a document from either a FileInfo's
 * file or a Uri. Each showPDFView overload stores its source and calls displayPDF. displayPDF
 * reads the vertical and night-mode preferences on every call and rebuilds the viewer's
 * configuration. A load happens only when exactly one of mFileInfo and mUriPDF is set, so a view
 * given both sources through the two overloads loads nothing afterwards.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_utils.SettingPreferencesUtil;

public class PDFPartial extends LinearLayout implements OnPageChangeListener {
    private Context mContext;
    private PDFView pdfView;
    private int pageNumber;
    private FileInfo mFileInfo;
    private Uri mUriPDF;
    private OverlayView mOverlay;
    private Paint paint;
    private Rect rectangle;
    private int count = 0;

    /**
     * Both constructors inflate the same layout into this view and bind its children, so the view
     * can be built from code or from XML.
     */
    public PDFPartial(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.partial_pdf_view, this);
        initViews();
    }

    public PDFPartial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.partial_pdf_view, this);
        initViews();
    }

    public void showPDFView(FileInfo fileInfo) {
        mFileInfo = fileInfo;
        displayPDF();
    }

    public void showPDFView(Uri uri) {
        mUriPDF = uri;
        displayPDF();
    }

    /**
     * The page value is passed unchanged to PDFView.jumpTo.
     */
    public void goToPage(int page) {
        pdfView.jumpTo(page);
    }

    public int getCurrentPage() {
        return pdfView.getCurrentPage();
    }

    /**
     * Reports the orientation the viewer was last loaded with, which displayPDF takes from the
     * vertical-mode preference.
     */
    public boolean isSwipeVertical() {
        return pdfView.isSwipeVertical();
    }

    /**
     * Reloads the whole document, and displayPDF takes the orientation from the stored preference.
     */
    public void setSwipeVertical(boolean isSwipeVertical) {
        displayPDF();
    }

    /**
     * Switches the overlay without reloading, but the next displayPDF sets it again from the
     * night-mode preference.
     */
    public void setNightMode(boolean isNightMode) {
        mOverlay.setEnable(isNightMode);
    }

    private void initViews() {
        pdfView = findViewById(R.id.pdf_partial__pdf_view);
        mOverlay = findViewById(R.id.pdf_partial__overlay);
        // pageNumber is set only here and is passed as defaultPage, so every load, including a
        // reload, starts at this page.
        pageNumber = 1;
    }

    private void displayPDF() {
        final boolean isSwipeVertical = SettingPreferencesUtil.isTagEnable(mContext, "KEY_ENABLE_VERTICAL_MODE");
        final boolean isNightMode = SettingPreferencesUtil.isTagEnable(mContext, "KEY_ENABLE_NIGHT_MODE");
        // The overlay is updated before loading, so night mode is in place whichever branch runs
        // below.
        mOverlay.setEnable(isNightMode);
        // The Uri branch runs only when no FileInfo has been given.
        if (mFileInfo == null && mUriPDF != null) {
            // A "vertical" preference of true is passed to swipeHorizontal(false).
            pdfView.fromUri(mUriPDF)
                    .defaultPage(pageNumber)
                    .enableDoubletap(true)
                    .swipeHorizontal(!isSwipeVertical) //horizontal or vertical
                    .enableSwipe(true)
                    .onPageChange(this)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            Log.e("XXXXX", "displayPDF: load success");
                        }
                    })
                    .load();
        } else if (mFileInfo != null && mUriPDF == null) {
            // The file branch runs only when no Uri has been given; when both or neither are set,
            // nothing is loaded.
            pdfView.fromFile(mFileInfo.getFile())
                    .defaultPage(pageNumber)
                    .enableDoubletap(true)
                    .swipeHorizontal(!isSwipeVertical) //horizontal or vertical
                    .enableSwipe(true)
                    .onPageChange(this)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            Log.e("XXXXX", "displayPDF: load success");
                        }
                    })
                    .load();
        }
    }

    /**
     * Both load branches register this callback, but it records nothing, so pageNumber keeps its
     * initial value.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }
}
