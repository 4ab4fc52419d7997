/*
 * Holds typed references to the views of the bottom_sheet_document_options layout, so callers
 * reach them through fields instead of repeated findViewById calls. A caller either inflates the
 * layout through one of the inflate overloads, which both end in bind, or passes an already
 * inflated tree straight to bind. bind looks up every required child ID in a fixed order and
 * builds the instance only when all twelve are present. Otherwise it throws, naming the first
 * missing ID. The instance keeps no state beyond those final view references.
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

public final class BottomSheetDocumentOptionsBinding implements ViewBinding {
  /**
   * The tree's top view. bind casts the passed root to LinearLayout, so a layout whose root is
   * another type fails there with a ClassCastException, even after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  @NonNull
  public final LinearLayout llCreateShortCut;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPrint;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  /**
   * Bound to the ID tv_password, not tvPassword, so renaming that ID in the layout must be matched
   * in bind.
   */
  @NonNull
  public final TextView tvPassword;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private BottomSheetDocumentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFileIcon,
      @NonNull LinearLayout llCreateShortCut, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llDetails, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llPrint, @NonNull LinearLayout llRename, @NonNull LinearLayout llShare,
      @NonNull TextView tvFileInfo, @NonNull TextView tvFileName, @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFileIcon = ivFileIcon;
    this.llCreateShortCut = llCreateShortCut;
    this.llDelete = llDelete;
    this.llDetails = llDetails;
    this.llPassword = llPassword;
    this.llPrint = llPrint;
    this.llRename = llRename;
    this.llShare = llShare;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout size attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout root itself rather
    // than the parent, which is what bind needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_document_options, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below, while id
    // still holds the ID that was not found.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one is
      // reported.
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

      id = R.id.llCreateShortCut;
      LinearLayout llCreateShortCut = ViewBindings.findChildViewById(rootView, id);
      if (llCreateShortCut == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llPrint;
      LinearLayout llPrint = ViewBindings.findChildViewById(rootView, id);
      if (llPrint == null) {
        break missingId;
      }

      id = R.id.llRename;
      LinearLayout llRename = ViewBindings.findChildViewById(rootView, id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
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

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      return new BottomSheetDocumentOptionsBinding((LinearLayout) rootView, ivClose, ivFileIcon,
          llCreateShortCut, llDelete, llDetails, llPassword, llPrint, llRename, llShare, tvFileInfo,
          tvFileName, tvPassword);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
