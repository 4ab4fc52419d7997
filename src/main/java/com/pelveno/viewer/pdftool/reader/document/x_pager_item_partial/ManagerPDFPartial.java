/*
 * Shows the PDF files that FileUtils.getPdfFileList finds, in an RCVPdfAdapter with the ad option
 * on. On API 23 and above, the scan and adapter setup run only when READ_EXTERNAL_STORAGE is
 * granted. Without it, listFilePDF stays cleared, no adapter is set and the empty-state layout
 * shows. updateListPDF rescans into the existing adapter, or reruns setLVFilePDF while no adapter
 * exists, which repeats the permission check.
 */
package com.pelveno.viewer.pdftool.reader.document.x_pager_item_partial;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.viewer.pdftool.reader.document.x_partial.BaseListPDFPartial;
import com.pelveno.viewer.pdftool.reader.document.x_partial.RCVPdfAdapter;
import com.pelveno.viewer.pdftool.reader.document.x_utils.FileUtils;

public class ManagerPDFPartial extends BaseListPDFPartial {
    public ManagerPDFPartial(Context context, RecyclerView.OnScrollListener listener) {
        super(context, listener);
    }


    @Override
    public void setLVFilePDF() {
        listFilePDF.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // without storage permission the list stays empty
            if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // The list reference is replaced, not filled, so searchInList in the base class
                // filters this newly scanned list.
                listFilePDF = FileUtils.getPdfFileList(getContext());
                Log.e("XXX", "setLVFilePDF: " + listFilePDF.size());
                rcvAdapter = new RCVPdfAdapter(listFilePDF, rcvPDF, true);
                rcvPDF.setLayoutManager(new LinearLayoutManager(getContext()));
                rcvPDF.setAdapter(rcvAdapter);
            }
        } else {
            listFilePDF = FileUtils.getPdfFileList(getContext());
            Log.e("XXX", "setLVFilePDF: " + listFilePDF.size());
            rcvAdapter = new RCVPdfAdapter(listFilePDF, rcvPDF, true);
            rcvPDF.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvPDF.setAdapter(rcvAdapter);
        }
        // Runs after either branch, so a denied permission leaves size 0 and shows the empty-state
        // layout.
        if (listFilePDF.size() != 0) {
            lnlEmptyFile.setVisibility(GONE);
        } else {
            lnlEmptyFile.setVisibility(VISIBLE);
        }
    }

    @Override
    public void updateListPDF() {
        Log.e("Updatedelete", "updateListPDF: " + rcvAdapter);
        if (rcvAdapter != null) {
            listFilePDF = FileUtils.getPdfFileList(getContext());
            if (listFilePDF.size() != 0) {
                lnlEmptyFile.setVisibility(GONE);
            } else {
                lnlEmptyFile.setVisibility(VISIBLE);
            }
            // updateAdapter keeps the ad row if one was already inserted at the top.
            rcvAdapter.updateAdapter(listFilePDF);
        } else {
            setLVFilePDF();
        }
    }
}
