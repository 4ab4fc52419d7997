/*
 * Wraps a dialog layout rooted at a ConstraintLayout and exposes thirteen descendant views as
 * final fields. These are a start-free-trial button, monthly and yearly containers with their
 * label and price texts, header and close images, and title, tagline, free-trial and disclaimer
 * texts. inflate creates the view tree from the layout resource and hands it to bind. bind looks
 * up every child in a fixed order and builds the binding only when all are present. The fields are
 * set once in the private constructor, so a binding always refers to one fixed view tree.
 */
package com.google.android.gms.ads.ez.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.ez.R;

public final class DialogRemoveAdsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnStartFreeTrial;

  @NonNull
  public final ConstraintLayout clMonthly;

  @NonNull
  public final ConstraintLayout clYearly;

  @NonNull
  public final AppCompatImageView imHeader;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvDisclaimer;

  @NonNull
  public final AppCompatTextView tvFreeTrial;

  @NonNull
  public final AppCompatTextView tvMonthly;

  @NonNull
  public final AppCompatTextView tvMonthlyPrice;

  @NonNull
  public final AppCompatTextView tvTagline;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvYearly;

  @NonNull
  public final AppCompatTextView tvYearlyPrice;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private DialogRemoveAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStartFreeTrial, @NonNull ConstraintLayout clMonthly,
      @NonNull ConstraintLayout clYearly, @NonNull AppCompatImageView imHeader,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvDisclaimer,
      @NonNull AppCompatTextView tvFreeTrial, @NonNull AppCompatTextView tvMonthly,
      @NonNull AppCompatTextView tvMonthlyPrice, @NonNull AppCompatTextView tvTagline,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvYearly,
      @NonNull AppCompatTextView tvYearlyPrice) {
    this.rootView = rootView;
    this.btnStartFreeTrial = btnStartFreeTrial;
    this.clMonthly = clMonthly;
    this.clYearly = clYearly;
    this.imHeader = imHeader;
    this.ivClose = ivClose;
    this.tvDisclaimer = tvDisclaimer;
    this.tvFreeTrial = tvFreeTrial;
    this.tvMonthly = tvMonthly;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvTagline = tvTagline;
    this.tvTitle = tvTitle;
    this.tvYearly = tvYearly;
    this.tvYearlyPrice = tvYearlyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds the root without layout params derived from a parent,
    // and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout's own root rather than
    // the parent, and bind needs that root. The parent only supplies layout params. When
    // attachToParent is true the root is added by hand afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAdsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. After a break out of the labeled block it still holds the
    // ID that failed, so the error can name it.
    int id;
    missingId: {
      // Lookups stop at the first missing view, so only that one is reported even if several are
      // absent. findChildViewById searches the root's children and their descendants, never the
      // root itself.
      id = R.id.btnStartFreeTrial;
      AppCompatButton btnStartFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartFreeTrial == null) {
        break missingId;
      }

      id = R.id.clMonthly;
      ConstraintLayout clMonthly = ViewBindings.findChildViewById(rootView, id);
      if (clMonthly == null) {
        break missingId;
      }

      id = R.id.clYearly;
      ConstraintLayout clYearly = ViewBindings.findChildViewById(rootView, id);
      if (clYearly == null) {
        break missingId;
      }

      id = R.id.imHeader;
      AppCompatImageView imHeader = ViewBindings.findChildViewById(rootView, id);
      if (imHeader == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      AppCompatTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvFreeTrial;
      AppCompatTextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = R.id.tvMonthly;
      AppCompatTextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      AppCompatTextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvTagline;
      AppCompatTextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYearly;
      AppCompatTextView tvYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvYearly == null) {
        break missingId;
      }

      id = R.id.tvYearlyPrice;
      AppCompatTextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ConstraintLayout. A root of another type throws
      // ClassCastException here, even after all lookups have passed.
      return new DialogRemoveAdsBinding((ConstraintLayout) rootView, btnStartFreeTrial, clMonthly,
          clYearly, imHeader, ivClose, tvDisclaimer, tvFreeTrial, tvMonthly, tvMonthlyPrice,
          tvTagline, tvTitle, tvYearly, tvYearlyPrice);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
