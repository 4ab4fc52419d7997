/*
 * Binds the item_camera_photo layout: its ConstraintLayout root, a RoundedImageView, an
 * AppCompatImageView and a platform ProgressBar. Callers inflate the layout through either
 * overload or pass an already inflated view to bind. bind looks up the three children in a fixed
 * order and builds the object only when all are present, so the public fields are never null. A
 * missing child raises a NullPointerException naming its resource.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCameraPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivRemove;

  @NonNull
  public final ProgressBar progressBar;

  private ItemCameraPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivPhoto, @NonNull AppCompatImageView ivRemove,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivRemove = ivRemove;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's root, which is what bind expects. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_camera_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id it searched for, so the error
    // names the exact child, for example iv_remove when the photo view was found but the remove
    // icon was not.
    missingId: {
      id = R.id.iv_photo;
      RoundedImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The found view is cast to android.widget.ProgressBar on assignment, so a view with this id
      // of an unrelated class throws ClassCastException rather than binding.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemCameraPhotoBinding((ConstraintLayout) rootView, ivPhoto, ivRemove,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
