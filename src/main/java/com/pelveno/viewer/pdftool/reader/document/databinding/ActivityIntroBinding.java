/*
 * Binds the intro screen, a ConstraintLayout holding a ViewPager, a CircleIndicator, a next
 * button, a native ad view and a FrameLayout. inflate creates the tree and passes the root to
 * bind. bind finds the five children in order and builds the binding only if all exist; otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.ez.nativead.AdmobNativeNewTest;
import com.pelveno.viewer.pdftool.reader.document.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both the native ad view and frmAds are required by bind, so neither can be removed from the
   * layout without binding failing.
   */
  @NonNull
  public final AdmobNativeNewTest adsNative;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final FrameLayout frmAds;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager viewpager;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdmobNativeNewTest adsNative, @NonNull AppCompatButton btnNext,
      @NonNull FrameLayout frmAds, @NonNull CircleIndicator indicator,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.adsNative = adsNative;
    this.btnNext = btnNext;
    this.frmAds = frmAds;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent; attaching, if requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Checked in this order. For example, with indicator and viewpager both missing, id is
    // R.id.indicator at the break and viewpager is never searched.
    missingId: {
      id = R.id.ads_native;
      AdmobNativeNewTest adsNative = ViewBindings.findChildViewById(rootView, id);
      if (adsNative == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.frm_ads;
      FrameLayout frmAds = ViewBindings.findChildViewById(rootView, id);
      if (frmAds == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all five
      // children were found.
      return new ActivityIntroBinding((ConstraintLayout) rootView, adsNative, btnNext, frmAds,
          indicator, viewpager);
    }
    // The id still holds the value from the failed lookup, so its resource name identifies exactly
    // which view stopped the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
