/*
 * Wraps the bottom_sheet_setting_app layout in an object with one final field per required child
 * view. inflate reads the layout without attaching it, optionally adds it to a parent, then calls
 * bind. bind can also take a tree inflated elsewhere. bind checks each of the twelve child IDs in
 * turn and stops at the first one it cannot find, throwing with that ID's name, so a binding is
 * only created for a complete layout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class BottomSheetSettingAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Typed as a plain ImageView, unlike ivClose, so code using it sees only ImageView methods. A
   * view of another type under that ID fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout llAddWidget;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llFolderView;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llRateUs;

  @NonNull
  public final LinearLayout llRemoveAds;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Its lowercase name mirrors the layout ID llbrowse as written, and bind looks it up by that
   * exact constant.
   */
  @NonNull
  public final LinearLayout llbrowse;

  @NonNull
  public final TextView tvFavorite;

  /**
   * Receives views that bind has already found under the root. The binding only references them
   * and does not create or detach any view.
   */
  private BottomSheetSettingAppBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivFavorite,
      @NonNull LinearLayout llAddWidget, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llFolderView, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llPolicy, @NonNull LinearLayout llRateUs,
      @NonNull LinearLayout llRemoveAds, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llbrowse, @NonNull TextView tvFavorite) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFavorite = ivFavorite;
    this.llAddWidget = llAddWidget;
    this.llFeedback = llFeedback;
    this.llFolderView = llFolderView;
    this.llLanguage = llLanguage;
    this.llPolicy = llPolicy;
    this.llRateUs = llRateUs;
    this.llRemoveAds = llRemoveAds;
    this.llShare = llShare;
    this.llbrowse = llbrowse;
    this.tvFavorite = tvFavorite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching. The caller then places
    // getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means this returns the layout's own root, not the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.bottom_sheet_setting_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from anywhere inside this block skips the return and falls through to the exception,
    // leaving id at the missing view's ID.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.llAddWidget;
      LinearLayout llAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (llAddWidget == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llFolderView;
      LinearLayout llFolderView = ViewBindings.findChildViewById(rootView, id);
      if (llFolderView == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.llPolicy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.llRateUs;
      LinearLayout llRateUs = ViewBindings.findChildViewById(rootView, id);
      if (llRateUs == null) {
        break missingId;
      }

      id = R.id.llRemoveAds;
      LinearLayout llRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveAds == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llbrowse;
      LinearLayout llbrowse = ViewBindings.findChildViewById(rootView, id);
      if (llbrowse == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. It runs only after all twelve
      // children were found.
      return new BottomSheetSettingAppBinding((LinearLayout) rootView, ivClose, ivFavorite,
          llAddWidget, llFeedback, llFolderView, llLanguage, llPolicy, llRateUs, llRemoveAds,
          llShare, llbrowse, tvFavorite);
    }
    // Converts the numeric ID to its resource name, so the error text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
