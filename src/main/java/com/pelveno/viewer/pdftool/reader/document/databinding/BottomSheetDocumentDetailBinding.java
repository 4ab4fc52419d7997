/*
 * Binds the twelve views of the bottom_sheet_document_detail layout, under a LinearLayout root, to
 * typed fields. These are three image views, five row containers and four text views. Both inflate
 * overloads parse the layout and pass its root to bind. bind looks up each required id in a fixed
 * order and constructs the object only when every view was found. Otherwise it throws a
 * NullPointerException that names the first missing id.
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

/**
 * The private constructor is reached only from bind after all twelve lookups returned views, so
 * each public field is set once and never null.
 */
public final class BottomSheetDocumentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  /**
   * Typed as ImageView rather than AppCompatImageView, unlike the two image fields above. Any
   * ImageView subclass at iv_scroll_page satisfies the lookup.
   */
  @NonNull
  public final ImageView ivScrollPage;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llGoToPage;

  @NonNull
  public final LinearLayout llNightMode;

  @NonNull
  public final LinearLayout llScrollPage;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvNightMode;

  @NonNull
  public final TextView tvScrollPage;

  private BottomSheetDocumentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBookmark, @NonNull AppCompatImageView ivFileIcon,
      @NonNull ImageView ivScrollPage, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llDetails, @NonNull LinearLayout llGoToPage,
      @NonNull LinearLayout llNightMode, @NonNull LinearLayout llScrollPage,
      @NonNull TextView tvFileInfo, @NonNull TextView tvFileName, @NonNull TextView tvNightMode,
      @NonNull TextView tvScrollPage) {
    this.rootView = rootView;
    this.ivBookmark = ivBookmark;
    this.ivFileIcon = ivFileIcon;
    this.ivScrollPage = ivScrollPage;
    this.llDelete = llDelete;
    this.llDetails = llDetails;
    this.llGoToPage = llGoToPage;
    this.llNightMode = llNightMode;
    this.llScrollPage = llScrollPage;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
    this.tvNightMode = tvNightMode;
    this.tvScrollPage = tvScrollPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, which is the top view of the inflated layout.
    return rootView;
  }

  @NonNull
  public static BottomSheetDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater cannot build layout params from the root's layout_ attributes,
    // so they are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so the returned view is always the layout's root,
    // which is what bind expects. The next lines attach it only on request and throw if parent is
    // null.
    View root = inflater.inflate(R.layout.bottom_sheet_document_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDocumentDetailBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // id is written before each lookup, so a break leaves it naming the view that failed. Views
    // later in the order are then never searched.
    missingId: {
      id = R.id.ivBookmark;
      // findChildViewById looks only among the root's descendants. The result is cast to
      // AppCompatImageView on assignment, so a view of another class at ivBookmark throws
      // ClassCastException.
      AppCompatImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      // This id is snake_case while the rest are camelCase. The lookup succeeds only if the layout
      // declares exactly iv_scroll_page, even though the field is named ivScrollPage.
      id = R.id.iv_scroll_page;
      ImageView ivScrollPage = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollPage == null) {
        break missingId;
      }

      id = R.id.llDelete;
      // Each ll lookup requires a LinearLayout at its id; a different container class fails the
      // assignment cast with ClassCastException.
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.llGoToPage;
      LinearLayout llGoToPage = ViewBindings.findChildViewById(rootView, id);
      if (llGoToPage == null) {
        break missingId;
      }

      id = R.id.llNightMode;
      LinearLayout llNightMode = ViewBindings.findChildViewById(rootView, id);
      if (llNightMode == null) {
        break missingId;
      }

      id = R.id.llScrollPage;
      LinearLayout llScrollPage = ViewBindings.findChildViewById(rootView, id);
      if (llScrollPage == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvNightMode;
      TextView tvNightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNightMode == null) {
        break missingId;
      }

      id = R.id.tvScrollPage;
      TextView tvScrollPage = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollPage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twelve lookups succeed, so a wrong root
      // class is detected last, as a ClassCastException.
      return new BottomSheetDocumentDetailBinding((LinearLayout) rootView, ivBookmark, ivFileIcon,
          ivScrollPage, llDelete, llDetails, llGoToPage, llNightMode, llScrollPage, tvFileInfo,
          tvFileName, tvNightMode, tvScrollPage);
    }
    // Only the first missing id in order is reported. If llDetails and tvFileName are both absent,
    // the message names llDetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
