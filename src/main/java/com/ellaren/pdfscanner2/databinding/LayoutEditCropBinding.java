/*
 * Binds the layout_edit_crop layout: it keeps the ConstraintLayout root and two
 * AppCompatTextViews. The inflate overloads build the tree and delegate to bind, which finds both
 * text views by id before it builds the object, so the fields are never null. If either view is
 * missing, bind throws a NullPointerException that names it.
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

public final class LayoutEditCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCropAll;

  @NonNull
  public final AppCompatTextView tvCropAuto;

  private LayoutEditCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCropAll, @NonNull AppCompatTextView tvCropAuto) {
    this.rootView = rootView;
    this.tvCropAll = tvCropAll;
    this.tvCropAuto = tvCropAuto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root for bind. addView then attaches it when
    // asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditCropBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break the message names the view that was not
    // found.
    missingId: {
      id = R.id.tv_crop_all;
      AppCompatTextView tvCropAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCropAll == null) {
        break missingId;
      }

      id = R.id.tv_crop_auto;
      AppCompatTextView tvCropAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvCropAuto == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new LayoutEditCropBinding((ConstraintLayout) rootView, tvCropAll, tvCropAuto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
