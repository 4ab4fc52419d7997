/*
 * Binding of item_all_file_folder, one row of the local file browser.
 */
package com.cloud.filecloudmanager.databinding;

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

import com.cloud.filecloudmanager.R;

public final class ItemAllFileFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView imChecked;
  @NonNull
  public final ImageView imIcon;
  @NonNull
  public final ImageView imNext;
  /**
   * Not a child view: bind passes the root itself here.
   */
  @NonNull
  public final LinearLayout llContainer;
  @NonNull
  public final TextView tvDescription;
  @NonNull
  public final TextView tvTitle;

  private ItemAllFileFolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imChecked,
      @NonNull ImageView imIcon, @NonNull ImageView imNext, @NonNull LinearLayout llContainer,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imChecked = imChecked;
    this.imIcon = imIcon;
    this.imNext = imNext;
    this.llContainer = llContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllFileFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_all_file_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllFileFolderBinding bind(@NonNull View rootView) {
    // The id order must match the constructor arguments views[0] to views[4] below, so reordering
    // one means reordering the other. A missing view fails at once with an exception naming its
    // resource id.
    int[] ids = {R.id.im_checked, R.id.im_icon, R.id.im_next, R.id.tv_description, R.id.tv_title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The layout's root must be a LinearLayout; any other type throws ClassCastException.
    LinearLayout root = (LinearLayout) rootView;
    return new ItemAllFileFolderBinding(root, (ImageView) views[0], (ImageView) views[1],
        (ImageView) views[2], root, (TextView) views[3], (TextView) views[4]);
  }
}
