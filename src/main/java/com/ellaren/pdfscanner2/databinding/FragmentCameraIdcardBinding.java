/*
 * Binds the ID card camera fragment, which has a front side and a back side, each with a stroke
 * image, a photo, a remove icon and a select image. inflate loads R.layout.fragment_camera_idcard,
 * and bind resolves all eight image views under the ConstraintLayout root before building the
 * binding. Four are RoundedImageView and four are AppCompatImageView. A view that has the right id
 * but a different class fails its assignment with ClassCastException, because findChildViewById
 * returns a generic type.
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

public final class FragmentCameraIdcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each side contributes one field of every kind: stroke, photo, remove and select.
   */
  @NonNull
  public final AppCompatImageView ivBackStroke;

  @NonNull
  public final AppCompatImageView ivFrontStroke;

  @NonNull
  public final RoundedImageView ivPhotoBack;

  @NonNull
  public final RoundedImageView ivPhotoFront;

  @NonNull
  public final AppCompatImageView ivRemoveBack;

  @NonNull
  public final AppCompatImageView ivRemoveFront;

  @NonNull
  public final RoundedImageView ivSelectBack;

  @NonNull
  public final RoundedImageView ivSelectFront;

  /**
   * Private; bind calls it only after all eight lookups have succeeded.
   */
  private FragmentCameraIdcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackStroke, @NonNull AppCompatImageView ivFrontStroke,
      @NonNull RoundedImageView ivPhotoBack, @NonNull RoundedImageView ivPhotoFront,
      @NonNull AppCompatImageView ivRemoveBack, @NonNull AppCompatImageView ivRemoveFront,
      @NonNull RoundedImageView ivSelectBack, @NonNull RoundedImageView ivSelectFront) {
    this.rootView = rootView;
    this.ivBackStroke = ivBackStroke;
    this.ivFrontStroke = ivFrontStroke;
    this.ivPhotoBack = ivPhotoBack;
    this.ivPhotoFront = ivPhotoFront;
    this.ivRemoveBack = ivRemoveBack;
    this.ivRemoveFront = ivRemoveFront;
    this.ivSelectBack = ivSelectBack;
    this.ivSelectFront = ivSelectFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraIdcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraIdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.fragment_camera_idcard, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraIdcardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    // Lookups alternate back then front within each kind, in the order stroke, photo, remove,
    // select. When a whole side is missing, the reported id is that side's stroke view; for
    // example, with no back views present, the first check breaks with R.id.iv_back_stroke.
    missingId: {
      id = R.id.iv_back_stroke;
      AppCompatImageView ivBackStroke = ViewBindings.findChildViewById(rootView, id);
      if (ivBackStroke == null) {
        break missingId;
      }

      id = R.id.iv_front_stroke;
      AppCompatImageView ivFrontStroke = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontStroke == null) {
        break missingId;
      }

      id = R.id.iv_photo_back;
      RoundedImageView ivPhotoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoBack == null) {
        break missingId;
      }

      id = R.id.iv_photo_front;
      RoundedImageView ivPhotoFront = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoFront == null) {
        break missingId;
      }

      id = R.id.iv_remove_back;
      AppCompatImageView ivRemoveBack = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveBack == null) {
        break missingId;
      }

      id = R.id.iv_remove_front;
      AppCompatImageView ivRemoveFront = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveFront == null) {
        break missingId;
      }

      id = R.id.iv_select_back;
      RoundedImageView ivSelectBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBack == null) {
        break missingId;
      }

      id = R.id.iv_select_front;
      RoundedImageView ivSelectFront = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFront == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new FragmentCameraIdcardBinding((ConstraintLayout) rootView, ivBackStroke,
          ivFrontStroke, ivPhotoBack, ivPhotoFront, ivRemoveBack, ivRemoveFront, ivSelectBack,
          ivSelectFront);
    }
    // id holds the failing lookup, so the message names the first missing image view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
