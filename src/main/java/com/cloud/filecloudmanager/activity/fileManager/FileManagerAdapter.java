/*
 * Shows directory entries as RecyclerView rows and marks those whose path is in a selection list.
 * That list is shared with the owning activity, which changes it and then calls updateItemView or
 * notifyItemChanged to redraw. Clicks and long clicks are forwarded through ItemFileClick together
 * with the current adapter position. A parent folder entry is looked for only at index 0. It never
 * shows a selection mark and is left out of getItemCountNotParent.
 */
package com.cloud.filecloudmanager.activity.fileManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.filecloudmanager.R;
import com.cloud.filecloudmanager.databinding.ItemAllFileFolderBinding;
import com.cloud.filecloudmanager.utlis.DateUtils;
import com.cloud.filecloudmanager.utlis.FileConfig;

import java.util.Date;
import java.util.List;

public class FileManagerAdapter extends RecyclerView.Adapter<FileManagerAdapter.ViewHolder> {

    private List<FileManagerModel> lstData;
    /**
     * Same list object the activity edits; this adapter only reads it while binding rows.
     */
    private List<String> lstUrlSelect;
    private ItemFileClick mItemFileClick;
    /**
     * Captured when the first view holder is created; binData needs it to read the parent-folder
     * label.
     */
    private Context mContext;

    public FileManagerAdapter(List<FileManagerModel> lstData, List<String> lstUrlSelect, ItemFileClick mItemFileClick) {
        this.lstData = lstData;
        this.mItemFileClick = mItemFileClick;
        this.lstUrlSelect = lstUrlSelect;
    }

    public List<FileManagerModel> getLstData() {
        return lstData;
    }

    /**
     * Replaces the rows in place: the old rows are cleared first, so a null argument leaves the
     * list empty.
     */
    public void addAll(List<FileManagerModel> lstFile) {
        lstData.clear();
        if (lstFile != null) {
            lstData.addAll(lstFile);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every selectable row so selection marks follow the shared list. Example: 5 rows
     * starting with a parent entry refresh positions 1 to 4.
     */
    public void updateItemView() {
        if (lstData.isEmpty()) {
            return;
        }
        // Skip the parent folder entry, which is never selectable
        int indexStart = 0;
        if (lstData.get(0).isParentFolder) {
            indexStart = 1;
        }
        for (int i = indexStart; i < lstData.size(); i++) {
            notifyItemChanged(i);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_file_folder, parent, false);
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binData(lstData.get(position));
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    /**
     * Counts only real entries, used as the total in the activity's selection title. Example: 6
     * rows with a parent entry at index 0 give 5, and 6 rows without one give 6.
     */
    public int getItemCountNotParent() {
        if (lstData.isEmpty() || !lstData.get(0).isParentFolder) {
            return lstData.size();
        }
        return lstData.size() - 1;
    }

    public interface ItemFileClick {
        void onItemFileClickListener(FileManagerModel fileManagerModel, int position);

        void onItemFileLongclickListener(FileManagerModel fileManagerModel, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ItemAllFileFolderBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemAllFileFolderBinding.bind(itemView);
        }

        /**
         * Sets name and date only when present, then the icon. Folders get the folder icon, and
         * the parent entry shows "..." and its label. Files get a type icon from their path and
         * have the next arrow hidden. Hidden entries are drawn at 30 % opacity. Last, the check
         * mark replaces the icon when the path is selected.
         */
        public void binData(FileManagerModel fileManagerModel) {
            if (fileManagerModel == null) {
                return;
            }
            if (!TextUtils.isEmpty(fileManagerModel.fileName)) {
                binding.tvTitle.setText(fileManagerModel.fileName);
            }
            if (fileManagerModel.timeCreate != 0) {
                binding.tvDescription.setText(DateUtils.getStampByDate(new Date(fileManagerModel.timeCreate), "dd MMM yyyy"));

            }
            if (fileManagerModel.isFolder) {
                binding.imIcon.setImageResource(R.drawable.ic_folder_default);
                binding.imNext.setVisibility(View.VISIBLE);
                if (fileManagerModel.isParentFolder) {
                    binding.tvDescription.setText(mContext.getString(R.string.parent_folder));
                    binding.tvTitle.setText("...");
                }
            } else {
                binding.imNext.setVisibility(View.GONE);
                FileConfig.getIconResId(binding.imIcon, fileManagerModel.path);
                binding.imIcon.clearColorFilter();
            }

            binding.imIcon.setAlpha(fileManagerModel.isHidden ? 0.3f : 1f);

            binding.imChecked.setVisibility(View.GONE);
            binding.imIcon.setVisibility(View.VISIBLE);
            // Linear search of the selection, run on every bind; the parent entry is excluded even
            // if its path happens to be selected.
            for (String url : lstUrlSelect) {
                if (fileManagerModel.path.equals(url) && !fileManagerModel.isParentFolder) {
                    binding.imChecked.setVisibility(View.VISIBLE);
                    binding.imIcon.setVisibility(View.GONE);
                    break;
                }
            }

            binding.llContainer.setOnClickListener(v -> {
                if (mItemFileClick != null) {
                    // Position is read when the click happens, not at bind time, so it stays
                    // correct after rows shift.
                    mItemFileClick.onItemFileClickListener(fileManagerModel, getAdapterPosition());
                }
            });

            binding.llContainer.setOnLongClickListener(v -> {
                if (mItemFileClick != null) {
                    mItemFileClick.onItemFileLongclickListener(fileManagerModel, getAdapterPosition());
                }
                return true;
            });

        }
    }
}
