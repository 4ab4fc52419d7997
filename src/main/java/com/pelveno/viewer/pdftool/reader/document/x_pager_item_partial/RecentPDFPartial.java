/*
 * Builds a list from the records RealmManager returns for FileInfo.TYPE_RECENT, copied into fresh
 * FileInfo objects with the last stored first. The empty-state layout is shown when none exist,
 * and an RCVPdfAdapter is bound with ads off. It is filled once from the base constructor;
 * updateListPDF does nothing, so later changes appear only when setLVFilePDF runs again.
 */
package com.pelveno.viewer.pdftool.reader.document.x_pager_item_partial;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.viewer.pdftool.reader.document.database.RealmManager;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_partial.BaseListPDFPartial;
import com.pelveno.viewer.pdftool.reader.document.x_partial.RCVPdfAdapter;

import java.util.List;

public class RecentPDFPartial extends BaseListPDFPartial {


    public RecentPDFPartial(Context context, RecyclerView.OnScrollListener listener) {
        super(context, listener);
    }

    @Override
    public void setLVFilePDF() {
        listFilePDF.clear();
        List<FileInfo> savedItems = RealmManager.getInstance(mContext).getAllItemPDF(FileInfo.TYPE_RECENT);
        if (savedItems.size() == 0) {
            lnlEmptyFile.setVisibility(VISIBLE);
        } else {
            lnlEmptyFile.setVisibility(GONE);
        }
        // newest entries first
        for (int i = savedItems.size() -1; i >= 0; i--) {
            FileInfo saved = savedItems.get(i);
            FileInfo item = new FileInfo();
            item.setType(saved.getType());
            // The double size becomes its string form, so 0.75 gives "0.75", which the adapter
            // shows after the date.
            item.setSize("" + saved.getSizeDouble());
            item.setTimeAdd(saved.getTimeAdd());
            item.setDate(saved.getDate());
            item.setName(saved.getName());
            item.setPath(saved.getPath());
            listFilePDF.add(item);
        }
        // False means no NativeAdView is created, so this list never gets a null ad row.
        rcvAdapter = new RCVPdfAdapter(listFilePDF, rcvPDF, false);
        rcvPDF.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvPDF.setAdapter(rcvAdapter);
    }

    @Override
    public void updateListPDF() {
    }

}
