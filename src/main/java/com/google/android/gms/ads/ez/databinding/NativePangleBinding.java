/*
 * Binds the views of the native_pangle layout to typed fields, so callers can fill an ad's title,
 * description, price, store, icon, image, video and buttons without repeated lookups. inflate
 * creates the layout and hands its root to bind. bind finds every required child by id and builds
 * the immutable holder in one step, and it also works on a view inflated elsewhere. getRoot
 * returns the layout's outer view, which is the same object stored in nativeAd, while the rootView
 * field holds the inner child with id root_view.
 */
package com.google.android.gms.ads.ez.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.ez.R;

public final class NativePangleBinding implements ViewBinding {
  /**
   * Outer view of the layout, cast from the view given to bind; nativeAd refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView adDesc;

  @NonNull
  public final ImageView adDislike;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final RelativeLayout adLogo;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final FrameLayout adVideo;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatButton creativeBtn;

  @NonNull
  public final CardView ic;

  /**
   * Same object as the outer root that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout nativeAd;

  /**
   * Inner child found by id root_view, not the outer view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null; the first and
   * the second-to-last arguments are the same root view.
   */
  private NativePangleBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView adDesc,
      @NonNull ImageView adDislike, @NonNull AppCompatImageView adIcon, @NonNull ImageView adImage,
      @NonNull RelativeLayout adLogo, @NonNull TextView adPrice, @NonNull TextView adStore,
      @NonNull TextView adTitle, @NonNull FrameLayout adVideo,
      @NonNull ConstraintLayout contentView, @NonNull AppCompatButton creativeBtn,
      @NonNull CardView ic, @NonNull ConstraintLayout nativeAd,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.adDesc = adDesc;
    this.adDislike = adDislike;
    this.adIcon = adIcon;
    this.adImage = adImage;
    this.adLogo = adLogo;
    this.adPrice = adPrice;
    this.adStore = adStore;
    this.adTitle = adTitle;
    this.adVideo = adVideo;
    this.contentView = contentView;
    this.creativeBtn = creativeBtn;
    this.ic = ic;
    this.nativeAd = nativeAd;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer inflated view rather than the rootView field.
    return rootView_;
  }

  @NonNull
  public static NativePangleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativePangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view by hand afterwards; a non-null parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.native_pangle, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativePangleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id holding the first view
    // that was not found, and later views are not searched.
    missingId: {
      id = R.id.ad_desc;
      TextView adDesc = ViewBindings.findChildViewById(rootView, id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.ad_dislike;
      ImageView adDislike = ViewBindings.findChildViewById(rootView, id);
      if (adDislike == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      RelativeLayout adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView adPrice = ViewBindings.findChildViewById(rootView, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = ViewBindings.findChildViewById(rootView, id);
      if (adStore == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.ad_video;
      FrameLayout adVideo = ViewBindings.findChildViewById(rootView, id);
      if (adVideo == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.creative_btn;
      AppCompatButton creativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (creativeBtn == null) {
        break missingId;
      }

      id = R.id.ic;
      CardView ic = ViewBindings.findChildViewById(rootView, id);
      if (ic == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      ConstraintLayout nativeAd = (ConstraintLayout) rootView;

      id = R.id.root_view;
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      // The local rootView_, the root_view child, becomes the public rootView field, while the
      // cast root becomes the private rootView_ that getRoot returns.
      return new NativePangleBinding((ConstraintLayout) rootView, adDesc, adDislike, adIcon,
          adImage, adLogo, adPrice, adStore, adTitle, adVideo, contentView, creativeBtn, ic,
          nativeAd, rootView_);
    }
    // Turns the numeric id into its resource name; a missing ad_price, for example, gives a
    // message ending in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
