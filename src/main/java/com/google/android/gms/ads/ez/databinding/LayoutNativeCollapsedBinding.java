/*
 * Binds a native ad layout whose root is a NativeAdView. It exposes views named for a small and a
 * big variant: icon, headline, body, call-to-action and tag for both, plus media, advertiser and
 * an info container for the big one. It also exposes collapsed and expanded containers, a toggle
 * image and three shimmer views. inflate creates the tree and hands it to bind, which looks up
 * twenty descendant views and builds the binding only when every one is found. The root appears
 * twice, as the private rootAdView returned by getRoot and as the public adView field. A separate
 * descendant with ID root_view is held in the public rootView field.
 */
package com.google.android.gms.ads.ez.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.ez.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class LayoutNativeCollapsedBinding implements ViewBinding {
  /**
   * Same object as adView; kept private so getRoot can return it typed as NativeAdView.
   */
  @NonNull
  private final NativeAdView rootAdView;

  @NonNull
  public final TextView adAdvertiserBig;

  @NonNull
  public final ImageView adAppIconBig;

  @NonNull
  public final ImageView adAppIconSmall;

  @NonNull
  public final TextView adBodyBig;

  @NonNull
  public final TextView adBodySmall;

  @NonNull
  public final Button adCallToActionBig;

  @NonNull
  public final Button adCallToActionSmall;

  @NonNull
  public final TextView adHeadlineBig;

  @NonNull
  public final TextView adHeadlineSmall;

  @NonNull
  public final MediaView adMediaBig;

  /**
   * Public alias of the root NativeAdView, giving callers the ad view without going through
   * getRoot.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final ImageView btnToggleCollapse;

  @NonNull
  public final ImageView icTagBig;

  @NonNull
  public final ImageView icTagSmall;

  @NonNull
  public final LinearLayout infoViewBig;

  @NonNull
  public final RelativeLayout layoutCollapsed;

  @NonNull
  public final RelativeLayout layoutExpanded;

  /**
   * Not the binding root: this is the descendant whose ID is root_view, found inside the
   * NativeAdView. getRoot returns the NativeAdView instead.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout shimmerView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final LinearLayout shimmerWrapper;

  /**
   * Private, so instances come only from bind. Parameters follow field order, and rootAdView and
   * adView receive the same object.
   */
  private LayoutNativeCollapsedBinding(@NonNull NativeAdView rootAdView,
      @NonNull TextView adAdvertiserBig, @NonNull ImageView adAppIconBig,
      @NonNull ImageView adAppIconSmall, @NonNull TextView adBodyBig,
      @NonNull TextView adBodySmall, @NonNull Button adCallToActionBig,
      @NonNull Button adCallToActionSmall, @NonNull TextView adHeadlineBig,
      @NonNull TextView adHeadlineSmall, @NonNull MediaView adMediaBig,
      @NonNull NativeAdView adView, @NonNull ImageView btnToggleCollapse,
      @NonNull ImageView icTagBig, @NonNull ImageView icTagSmall,
      @NonNull LinearLayout infoViewBig, @NonNull RelativeLayout layoutCollapsed,
      @NonNull RelativeLayout layoutExpanded, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout shimmerView, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull LinearLayout shimmerWrapper) {
    this.rootAdView = rootAdView;
    this.adAdvertiserBig = adAdvertiserBig;
    this.adAppIconBig = adAppIconBig;
    this.adAppIconSmall = adAppIconSmall;
    this.adBodyBig = adBodyBig;
    this.adBodySmall = adBodySmall;
    this.adCallToActionBig = adCallToActionBig;
    this.adCallToActionSmall = adCallToActionSmall;
    this.adHeadlineBig = adHeadlineBig;
    this.adHeadlineSmall = adHeadlineSmall;
    this.adMediaBig = adMediaBig;
    this.adView = adView;
    this.btnToggleCollapse = btnToggleCollapse;
    this.icTagBig = icTagBig;
    this.icTagSmall = icTagSmall;
    this.infoViewBig = infoViewBig;
    this.layoutCollapsed = layoutCollapsed;
    this.layoutExpanded = layoutExpanded;
    this.rootView = rootView;
    this.shimmerView = shimmerView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.shimmerWrapper = shimmerWrapper;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootAdView;
  }

  @NonNull
  public static LayoutNativeCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the NativeAdView root that bind casts, not the
    // parent. When attachToParent is true the root is added by hand, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_native_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeCollapsedBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the ID whose view was
    // missing.
    int id;
    missingId: {
      // findChildViewById walks the root's children and their descendants but never matches the
      // root itself, so every ID looked up here must sit below the NativeAdView.
      id = R.id.ad_advertiser_big;
      TextView adAdvertiserBig = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiserBig == null) {
        break missingId;
      }

      id = R.id.ad_app_icon_big;
      ImageView adAppIconBig = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconBig == null) {
        break missingId;
      }

      id = R.id.ad_app_icon_small;
      ImageView adAppIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconSmall == null) {
        break missingId;
      }

      id = R.id.ad_body_big;
      TextView adBodyBig = ViewBindings.findChildViewById(rootView, id);
      if (adBodyBig == null) {
        break missingId;
      }

      id = R.id.ad_body_small;
      TextView adBodySmall = ViewBindings.findChildViewById(rootView, id);
      if (adBodySmall == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action_big;
      Button adCallToActionBig = ViewBindings.findChildViewById(rootView, id);
      if (adCallToActionBig == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action_small;
      Button adCallToActionSmall = ViewBindings.findChildViewById(rootView, id);
      if (adCallToActionSmall == null) {
        break missingId;
      }

      id = R.id.ad_headline_big;
      TextView adHeadlineBig = ViewBindings.findChildViewById(rootView, id);
      if (adHeadlineBig == null) {
        break missingId;
      }

      id = R.id.ad_headline_small;
      TextView adHeadlineSmall = ViewBindings.findChildViewById(rootView, id);
      if (adHeadlineSmall == null) {
        break missingId;
      }

      id = R.id.ad_media_big;
      MediaView adMediaBig = ViewBindings.findChildViewById(rootView, id);
      if (adMediaBig == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, so adView comes from a direct cast with no
      // ID check. A root that is not a NativeAdView throws ClassCastException here, before the
      // remaining lookups.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.btn_toggle_collapse;
      ImageView btnToggleCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleCollapse == null) {
        break missingId;
      }

      id = R.id.ic_tag_big;
      ImageView icTagBig = ViewBindings.findChildViewById(rootView, id);
      if (icTagBig == null) {
        break missingId;
      }

      id = R.id.ic_tag_small;
      ImageView icTagSmall = ViewBindings.findChildViewById(rootView, id);
      if (icTagSmall == null) {
        break missingId;
      }

      id = R.id.info_view_big;
      LinearLayout infoViewBig = ViewBindings.findChildViewById(rootView, id);
      if (infoViewBig == null) {
        break missingId;
      }

      id = R.id.layout_collapsed;
      RelativeLayout layoutCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsed == null) {
        break missingId;
      }

      id = R.id.layout_expanded;
      RelativeLayout layoutExpanded = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpanded == null) {
        break missingId;
      }

      // The local is named rootView_ because the method parameter is already called rootView. This
      // view is a descendant with ID root_view, distinct from the binding root.
      id = R.id.root_view;
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      LinearLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_wrapper;
      LinearLayout shimmerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (shimmerWrapper == null) {
        break missingId;
      }

      // The root is cast again for rootAdView, so rootAdView and adView always hold the same
      // NativeAdView.
      return new LayoutNativeCollapsedBinding((NativeAdView) rootView, adAdvertiserBig,
          adAppIconBig, adAppIconSmall, adBodyBig, adBodySmall, adCallToActionBig,
          adCallToActionSmall, adHeadlineBig, adHeadlineSmall, adMediaBig, adView, btnToggleCollapse,
          icTagBig, icTagSmall, infoViewBig, layoutCollapsed, layoutExpanded, rootView_,
          shimmerView, shimmerViewContainer, shimmerWrapper);
    }
    // Reached only through a break. The message names the first missing view, for example
    // "<package>:id/shimmer_wrapper" when only shimmer_wrapper is absent, and the exception type
    // is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
