/*
 * Wraps the layout_toolbar layout, a CardView with add-folder, back, logout and paste icons and a
 * title. bind finds the five children by id and returns an object with final references to them.
 * ActivityManagerBinding calls bind on its included toolbar view, so the same checks apply whether
 * this layout is inflated alone or included. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.cloud.filecloudmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.filecloudmanager.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAddFolder;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLogout;

  @NonNull
  public final AppCompatImageView ivPaste;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already found all five children and none
   * is null.
   */
  private LayoutToolbarBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivAddFolder,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLogout,
      @NonNull AppCompatImageView ivPaste, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivAddFolder = ivAddFolder;
    this.ivBack = ivBack;
    this.ivLogout = ivLogout;
    this.ivPaste = ivPaste;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root. When this binding is nested, that is the view found under
    // R.id.toolbar in the outer layout.
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the CardView root is detached and keeps only the attributes from
    // its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true the root is added by hand below, and a
    // null parent would then make addView throw.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Children are checked from iv_add_folder to tv_title. Only the first missing one is named,
    // and when this is called from ActivityManagerBinding that name passes up through the outer
    // bind.
    missingId: {
      id = R.id.iv_add_folder;
      AppCompatImageView ivAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFolder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      AppCompatImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_paste;
      AppCompatImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
      if (ivPaste == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast runs after all children are found, so an included view of another type
      // fails here with ClassCastException.
      return new LayoutToolbarBinding((CardView) rootView, ivAddFolder, ivBack, ivLogout, ivPaste,
          tvTitle);
    }
    // getResourceName turns the id that failed into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
