/*
 * Binds the item_pdf_file layout, exposing two inner ConstraintLayouts, a RelativeLayout, two
 * AppCompatImageViews and two AppCompatTextViews, plus the root under a second name. The inflate
 * overloads create the tree and pass its root to bind. bind looks up six children by id in
 * declaration order and takes the seventh reference straight from the root, so all fields are
 * non-null once it returns. A missing child stops binding with a NullPointerException naming its
 * resource.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class ItemPdfFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RelativeLayout contentAds;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final AppCompatImageView icFunc;

  /**
   * This field always refers to the same object as rootView, so it and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatTextView tvCreateDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemPdfFileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull RelativeLayout contentAds, @NonNull AppCompatImageView fileIcon,
      @NonNull AppCompatImageView icFunc, @NonNull ConstraintLayout parent,
      @NonNull AppCompatTextView tvCreateDate, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.contentAds = contentAds;
    this.fileIcon = fileIcon;
    this.icFunc = icFunc;
    this.parent = parent;
    this.tvCreateDate = tvCreateDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here is the ViewGroup argument, not the binding field with the same name. Inflating
    // without attaching returns the item root for bind; attachToParent true requires that argument
    // to be non-null.
    View root = inflater.inflate(R.layout.item_pdf_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfFileBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id searched, so a failure reports the first missing child in the order
    // content, content_ads, file_icon, ic_func, tv_create_date, tv_title.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_ads;
      RelativeLayout contentAds = ViewBindings.findChildViewById(rootView, id);
      if (contentAds == null) {
        break missingId;
      }

      id = R.id.file_icon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.ic_func;
      AppCompatImageView icFunc = ViewBindings.findChildViewById(rootView, id);
      if (icFunc == null) {
        break missingId;
      }

      // The "parent" view is the root layout itself.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // The parent step above does not change id, so a failure from here on still reports the
      // right resource.
      id = R.id.tv_create_date;
      AppCompatTextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as parent, and the cast requires the
      // layout root to be a ConstraintLayout.
      return new ItemPdfFileBinding((ConstraintLayout) rootView, content, contentAds, fileIcon,
          icFunc, parent, tvCreateDate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
