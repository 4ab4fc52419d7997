/*
 * Binds the item_filter layout: it keeps the ConstraintLayout root, a RoundedImageView and an
 * AppCompatTextView. inflate builds the tree and delegates to bind, which finds both children by
 * id and only then builds the binding, so neither public field can be null. If a child is missing,
 * bind throws with that child's resource name.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imPreview;

  @NonNull
  public final AppCompatTextView tvFilterTitle;

  private ItemFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imPreview, @NonNull AppCompatTextView tvFilterTitle) {
    this.rootView = rootView;
    this.imPreview = imPreview;
    this.tvFilterTitle = tvFilterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind. Attaching is a separate step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the shared exception below always reports the child
    // whose lookup returned null.
    missingId: {
      id = R.id.im_preview;
      RoundedImageView imPreview = ViewBindings.findChildViewById(rootView, id);
      if (imPreview == null) {
        break missingId;
      }

      id = R.id.tv_filter_title;
      AppCompatTextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a non-ConstraintLayout root fails here with
      // ClassCastException.
      return new ItemFilterBinding((ConstraintLayout) rootView, imPreview, tvFilterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
