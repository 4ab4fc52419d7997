/*
 * RecyclerView adapter for FileInfo rows, in which a null entry in arrData stands for a native ad
 * row. The constructor copies the caller's list; when ads are requested and the list is not empty,
 * it creates a NativeAdView whose load callback inserts the null at position 0. Tapping a row
 * saves the layout state and opens PDFReaderActivity once the MasterAds2 interstitial closes or
 * fails. The detail icon opens a popup for delete, rename, share and properties; delete and rename
 * update arrData and RealmManager, then call MainActivity.updateData a second later. updateAdapter
 * swaps in new data, keeps the ad row and restores the saved scroll state.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.sdk.ad.newcontrol.AdDisplayListener;
import com.facebook.sdk.ad.newcontrol.MasterAds2;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.ad.view.NativeAdView;
import com.pelveno.viewer.pdftool.reader.document.database.RealmManager;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_main_screen.MainActivity;
import com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog.DialogDelete;
import com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog.DialogProperties;
import com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog.DialogRename;
import com.pelveno.viewer.pdftool.reader.document.x_pdf_screen.PDFReaderActivity;
import com.pelveno.viewer.pdftool.reader.document.x_utils.FileUtils;
import com.pelveno.viewer.pdftool.reader.document.x_utils.Utils;

import java.io.File;
import java.util.ArrayList;

import unnamed.BannerListener;

public class RCVPdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RCVPdfAdapter";
    public Context mContext;
    public RecyclerView recyclerView;
    /**
     * Holds its own copy of the row references, so changes to the caller's list show only after
     * updateAdapter; a null entry is the ad row.
     */
    public ArrayList<FileInfo> arrData = new ArrayList<>();
    public final int TYPE_PDF = 0;
    public final int TYPE_MORE_APP = 1;
    /**
     * Returned by getItemViewType for null entries; file rows get TYPE_PDF.
     */
    public final int TYPE_NATIVE_ADS = 3;
    /**
     * Stays null when ads were not requested or the list was empty at construction; it is the view
     * that every ad row holder wraps.
     */
    public NativeAdView nativeAd;


    public RCVPdfAdapter(ArrayList<FileInfo> arrData, RecyclerView recyclerView, boolean isShowAds) {
        this.arrData.clear();
        this.mContext = recyclerView.getContext();
        this.arrData.addAll(arrData);
        this.recyclerView = recyclerView;
        // For example, a list of 5 files with isShowAds true creates the ad view, while an empty
        // list or false creates none, so onLoaded can never fire.
        if (this.arrData.size() != 0 && isShowAds) nativeAd = new NativeAdView(mContext, onLoadAdListenner);
    }

    /**
     * onError only logs, so no ad row is added when loading fails.
     */
    public BannerListener onLoadAdListenner = new BannerListener() {
        @Override
        public void onError() {
            Log.e(TAG, "onError: ");
        }

        @Override
        public void onLoaded() {
            // a null entry marks the native ad slot
            arrData.add(0, null);
            // Notifying a single insertion keeps existing rows bound, and scrolling to the top
            // brings the new ad row into view.
            RCVPdfAdapter.this.notifyItemInserted(0);
            recyclerView.smoothScrollToPosition(0);
        }
    };

    /**
     * Removes the ad placeholder at index 0, only when it is actually there.
     */
    public void removeNativeAds() {
        // A non-null nativeAd is required, so adapters built without ads never remove anything.
        if (nativeAd != null && !arrData.isEmpty() && arrData.get(0) == null) {
            arrData.remove(0);
            this.notifyItemRemoved(0);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Empties arrData from the end, noting whether any null ad entry was present, then appends the
     * new rows and puts back a single null at index 0. For example, [null, a, b] updated with [c,
     * d] becomes [null, c, d], while [a, b] becomes [c, d].
     */
    public void updateAdapter(ArrayList<FileInfo> updateArrData) {
        boolean isAds = false;
        for (int i = arrData.size() -1; i >= 0; i--) {
            FileInfo item = arrData.get(i);
            if (item != null) {
                arrData.remove(i);
            } else {
                isAds = true;
                arrData.remove(i);
            }
        }
        arrData.addAll(updateArrData);
        if (isAds) arrData.add(0, null);
        // Restores the state saved by the last row tap before the full refresh below.
        recyclerView.getLayoutManager().onRestoreInstanceState(currentPosition);
        // A full refresh is used because every row may have changed.
        this.notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType, so TYPE_PDF and TYPE_NATIVE_ADS are the cases reached.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_PDF:
                View view = inflater.inflate(R.layout.item_pdf, parent, false);
                viewHolder = new PDFViewHolder(view);
                break;
            case TYPE_NATIVE_ADS:
                // Every ad holder wraps the same nativeAd view.
                viewHolder = new NativeAdsViewHolder(nativeAd);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_PDF:
                PDFViewHolder pdfViewHolder = (PDFViewHolder) holder;
                configItemPDF(pdfViewHolder, position);
                break;
            case TYPE_NATIVE_ADS:
                // Ad rows have nothing to bind here.
                break;
            default:
                break;
        }
    }

    private void configItemPDF(PDFViewHolder pdfViewHolder, int position) {
        FileInfo item = arrData.get(position);
        pdfViewHolder.tvItemPdfName.setText(item.getName());
        // The detail text is the formatted date, a space and the stored size string, so a size set
        // from 1.5 ends in " 1.5".
        pdfViewHolder.tvItemPdfDetail.setText(Utils.getTimeFromMiliSeconds(item.getDate()) + " " + item.getSize());
    }

    /**
     * position indexes arrData directly, so when the ad row is at index 0, every file row is one
     * higher than its place in the caller's list.
     */
    public void removeItem(int position) {
        arrData.remove(position);
        // A single-row removal notice lets later rows shift without rebinding the whole list.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the ad row; every other entry is a file row.
        FileInfo item = arrData.get(position);
        if (item != null) {
            return TYPE_PDF;
        }
        return TYPE_NATIVE_ADS;
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    public class PDFViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemPdfName;
        public TextView tvItemPdfDetail;
        public ImageView ivItemPdfDetail;
        public CardView cardView;

        public PDFViewHolder(final View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            tvItemPdfName = itemView.findViewById(R.id.tv_item_pdf__name);
            tvItemPdfDetail = itemView.findViewById(R.id.tv_item_pdf__detail);
            ivItemPdfDetail = itemView.findViewById(R.id.iv_item_pdf__detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION while the adapter is changing, and the null
                    // check skips the ad row.
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    FileInfo fileInfo = arrData.get(position);
                    if (fileInfo == null) return;
                    final Intent intent = new Intent(mContext, PDFReaderActivity.class);
                    // The reader gets the FileInfo under key_pdf_info plus a file Uri as the
                    // intent data.
                    intent.putExtra("key_pdf_info", fileInfo);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(fileInfo.getFile());
                    intent.setData(uri);
                    // Saved so that a later updateAdapter can restore this scroll place.
                    currentPosition = recyclerView.getLayoutManager().onSaveInstanceState();
                    // the reader opens once the interstitial is closed or fails
                    MasterAds2.getInstance(mContext).setDisplayListener(new AdDisplayListener() {
                        @Override
                        public void onError() {
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onDisplay() {

                        }

                        @Override
                        public void onClosed() {
                            Log.e(TAG, "onClosed: " );
                            mContext.startActivity(intent);
                        }
                    }).showAds();
                }
            });
            ivItemPdfDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    showPdfMenuPopUp(v, position);
                }
            });
        }
    }

    public class NativeAdsViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView rootView;

        public NativeAdsViewHolder(@NonNull NativeAdView itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }


    /**
     * LayoutManager state saved when a row is tapped and restored by updateAdapter; null until the
     * first tap.
     */
    public Parcelable currentPosition;

    /**
     * position is read when the menu opens; the delete and rename handlers look the row up again,
     * since rows may move later.
     */
    public void showPdfMenuPopUp(final View anchorView, final int position) {
        final FileInfo fileInfo = arrData.get(position);
        // The row's FileInfo and File are fixed when the menu opens; delete, share and rename act
        // on them even if the list changes later.
        final File pdfFile = fileInfo.getFile();
        PopupMenu popupMenu = new PopupMenu(mContext, anchorView);
        // Menu items come from R.menu.pdf_pop_up; only the four ids handled below do anything.
        popupMenu.getMenuInflater().inflate(R.menu.pdf_pop_up, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.pop_up_delete: {
                        final DialogDelete dialogDelete = new DialogDelete(mContext);
                        dialogDelete.OkButtonOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogDelete.dismiss();
                                // Stops only if the delete failed and the file still exists, so a
                                // file that was already gone still has its row and record removed.
                                if (!pdfFile.delete() && pdfFile.exists()) return;
                                FileUtils.scanFile(mContext, fileInfo.getPath());
                                // indexOf gives -1 if the row is no longer in arrData, and then
                                // only the file and the saved record are removed.
                                int index = arrData.indexOf(fileInfo);
                                if (index >= 0) {
                                    arrData.remove(index);
                                    RCVPdfAdapter.this.notifyItemRemoved(index);
                                }
                                RealmManager.getInstance(mContext).deleteSaveItem(fileInfo);
                                // With both times at 1000 ms, the only tick is ignored and
                                // onFinish calls MainActivity.updateData about one second later,
                                // after the RealmManager change above.
                                new CountDownTimer(1000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        MainActivity.getInstance().updateData();
                                    }
                                }.start();
                            }
                        }).CancelButtonOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogDelete.dismiss();
                            }
                        }).build().show();
                    }
                    break;
                    case R.id.pop_up_rename: {
                        final DialogRename dialogRename = new DialogRename(mContext);
                        dialogRename.Content(fileInfo)
                                .OkButtonOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        File newFile = FileUtils.rename(mContext, fileInfo.getFile(), dialogRename.getNewName());
                                        FileUtils.scanFile(mContext, fileInfo.getPath());
                                        FileUtils.scanFile(mContext, newFile.getPath());
                                        // The renamed row is a new FileInfo built from the new
                                        // path, placed at the old row's index so the rest of the
                                        // list keeps its order.
                                        FileInfo updateItem = FileInfo.getInstanceFromUrl(newFile.getPath());
                                        int index = arrData.indexOf(fileInfo);
                                        if (index >= 0) {
                                            arrData.set(index, updateItem);
                                            RCVPdfAdapter.this.notifyItemChanged(index);
                                        }
                                        dialogRename.dismiss();
                                        RealmManager.getInstance(mContext).renameSaveItem(fileInfo, updateItem);
                                        // The same one-second delay as after delete, before
                                        // MainActivity.updateData.
                                        new CountDownTimer(1000, 1000) {
                                            @Override
                                            public void onTick(long l) {
                                            }

                                            @Override
                                            public void onFinish() {
                                                MainActivity.getInstance().updateData();
                                            }
                                        }.start();
                                    }
                                }).CancelButtonOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogRename.dismiss();
                            }
                        }).build().show();
                    }
                    break;
                    case R.id.pop_up_share: {
                        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                        // Nothing happens when the file no longer exists.
                        if (pdfFile.exists()) {
                            intentShareFile.setType("application/pdf");
                            // FileProvider needs a provider declared under the authority of the
                            // package name plus ".provider" that covers this file's location, or
                            // getUriForFile throws.
                            intentShareFile.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", pdfFile));
                            intentShareFile.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                            intentShareFile.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                            mContext.startActivity(Intent.createChooser(intentShareFile, "Share File"));
                        }
                    }
                    break;
                    case R.id.pop_up_detail: {
                        final DialogProperties dialogProperties = new DialogProperties(mContext, fileInfo);
                        dialogProperties.OkButtonOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogProperties.dismiss();
                            }
                        }).build().show();
                    }
                    break;
                }
                // Returning true marks the click as handled for every menu item, including
                // unmatched ids.
                return true;
            }
        });

        popupMenu.show();
    }
}
