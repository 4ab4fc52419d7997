/*
 * Wraps item_directory_folder, a LinearLayout row with two ImageViews and two TextViews. inflate
 * builds the row and hands its root to bind. bind finds the four children by id and returns a
 * holder whose fields are all non-null. The first missing child stops the bind with a
 * NullPointerException naming it.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class ItemDirectoryFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFolderIcon;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TextView tvFolderName;

  private ItemDirectoryFolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivFolderIcon, @NonNull TextView tvFileCount,
      @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivFolderIcon = ivFolderIcon;
    this.tvFileCount = tvFileCount;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDirectoryFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectoryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inside a RecyclerView adapter, call this with the list as parent and attachToParent false.
    // The list adds rows itself, and a row that already has a parent cannot be added again.
    View root = inflater.inflate(R.layout.item_directory_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectoryFolderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is iv_arrow, iv_folder_icon, tv_file_count, tv_folder_name. id always holds
    // the one being tried, so the first absent view is the one reported.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_folder_icon;
      ImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      id = R.id.tv_file_count;
      TextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here even though
      // all four children were found.
      return new ItemDirectoryFolderBinding((LinearLayout) rootView, ivArrow, ivFolderIcon,
          tvFileCount, tvFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
