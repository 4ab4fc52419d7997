/*
 * Abstract base for the PDF list views: it inflates partial_pdf_list into itself, finds the
 * RecyclerView and empty-state layout, and attaches the caller's scroll listener. It then calls
 * the subclass's setLVFilePDF, which must fill listFilePDF and set rcvAdapter. searchInList
 * filters listFilePDF with Utils.searchInList and gives the result to the adapter, leaving
 * listFilePDF whole.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_utils.Utils;

import java.util.ArrayList;

public abstract class BaseListPDFPartial extends RelativeLayout {
    public ArrayList<FileInfo> listFilePDF;
    public RecyclerView rcvPDF;
    public RCVPdfAdapter rcvAdapter;
    public LinearLayout lnlEmptyFile;
    public Context mContext;
    public RecyclerView.OnScrollListener mScrollListenner;
    public GridView grvListPDF;

    public BaseListPDFPartial(Context context, RecyclerView.OnScrollListener scrollListener) {
        super(context);
        mScrollListenner = scrollListener;
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.partial_pdf_list, this);
        // Created before setLVFilePDF runs, because subclasses start by clearing it.
        listFilePDF = new ArrayList<>();
        initViews();
        // Runs inside the superclass constructor, before any subclass field initializers or
        // constructor body.
        setLVFilePDF();
    }

    private void initViews() {
        rcvPDF = findViewById(R.id.rcv_manager_pdf_view);
        lnlEmptyFile = findViewById(R.id.lnl_manager_pdf_view__empty_file);
        rcvPDF.addOnScrollListener(mScrollListenner);
    }

    public abstract void setLVFilePDF();

    public abstract void updateListPDF();

    public void searchInList(String content) {
        if (rcvAdapter != null) {
            ArrayList<FileInfo> listPDF = Utils.searchInList(content, listFilePDF);
            rcvAdapter.updateAdapter(listPDF);
        }
    }
}
