/*
 * Gives typed access to the six child views of the bottom_sheet_file_detail layout, plus its
 * LinearLayout root. Either inflate overload reads the layout and hands the result to bind, which
 * can also be called directly on a tree inflated elsewhere. bind resolves every ID before
 * constructing the instance and throws if any one is absent, so a returned binding always has all
 * fields set.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class BottomSheetFileDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose LinearLayout return type matches the cast made
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTime;

  private BottomSheetFileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFileIcon,
      @NonNull TextView tvFileName, @NonNull TextView tvFilePath, @NonNull TextView tvFileSize,
      @NonNull TextView tvFileTime) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFileIcon = ivFileIcon;
    this.tvFileName = tvFileName;
    this.tvFilePath = tvFilePath;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing false keeps the inflated root as
    // the return value, and the root is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_file_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFileDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so on a break it names exactly the view that was not
    // found. For example, it names tvFilePath if the first three views exist but that one does
    // not.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFilePath;
      TextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFileTime;
      TextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new BottomSheetFileDetailBinding((LinearLayout) rootView, ivClose, ivFileIcon,
          tvFileName, tvFilePath, tvFileSize, tvFileTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a layout edit that drops or renames one of these
    // IDs shows up at bind time instead of as a later null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
