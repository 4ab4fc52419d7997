/*
 * Binds the fragment_camera_single_photo layout: it keeps its ConstraintLayout root and typed
 * references to two RoundedImageViews and an AppCompatImageView, so callers can reach them without
 * their own id lookups. Both inflate overloads lead to bind, and bind can also be called on a view
 * that was inflated elsewhere. bind finds every required child by id and only then builds the
 * instance, so each public field is set once and is never null. If any child is missing, binding
 * stops with an exception that names that child's resource.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentCameraSinglePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivPhotoFront;

  @NonNull
  public final AppCompatImageView ivRemoveFront;

  @NonNull
  public final RoundedImageView ivSelectFront;

  private FragmentCameraSinglePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivPhotoFront, @NonNull AppCompatImageView ivRemoveFront,
      @NonNull RoundedImageView ivSelectFront) {
    this.rootView = rootView;
    this.ivPhotoFront = ivPhotoFront;
    this.ivRemoveFront = ivRemoveFront;
    this.ivSelectFront = ivSelectFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSinglePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSinglePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, and bind
    // needs that root; parent still supplies layout params. Attaching is done as a separate step,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_single_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSinglePhotoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id that was looked up, so after a break the message names the first
    // missing child, checked in the order front photo, remove icon, select.
    missingId: {
      id = R.id.iv_photo_front;
      RoundedImageView ivPhotoFront = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoFront == null) {
        break missingId;
      }

      id = R.id.iv_remove_front;
      AppCompatImageView ivRemoveFront = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveFront == null) {
        break missingId;
      }

      id = R.id.iv_select_front;
      RoundedImageView ivSelectFront = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFront == null) {
        break missingId;
      }

      // The root is cast, not looked up by id, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new FragmentCameraSinglePhotoBinding((ConstraintLayout) rootView, ivPhotoFront,
          ivRemoveFront, ivSelectFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
