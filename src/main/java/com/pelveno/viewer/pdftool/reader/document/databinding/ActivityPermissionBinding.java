/*
 * Gives typed access to the seven views of the activity_permission layout under a ConstraintLayout
 * root. These include an AdmobNativeNewTest view, a FrameLayout and text views. inflate creates
 * the view tree, and bind walks the required ids from ads_native through tvTitle. The object is
 * constructed only when none of those lookups returns null. A missing view is reported by resource
 * name through a NullPointerException.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.ez.nativead.AdmobNativeNewTest;
import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * The private constructor leaves bind as the single entry point. Because bind checks every lookup
 * first, all seven public fields are guaranteed non-null.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdmobNativeNewTest adsNative;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final FrameLayout frmAds;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdmobNativeNewTest adsNative, @NonNull AppCompatButton btnContinue,
      @NonNull FrameLayout frmAds, @NonNull AppCompatImageView ivHome,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvSkip,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adsNative = adsNative;
    this.btnContinue = btnContinue;
    this.frmAds = frmAds;
    this.ivHome = ivHome;
    this.tvDescription = tvDescription;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, the outermost view of the layout.
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are ignored by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout's root and not parent.
    // Attaching, when asked, happens on the next lines; a true flag with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Every step writes id before looking it up. A null result jumps past the return to the throw,
    // leaving id on the view that failed.
    missingId: {
      id = R.id.ads_native;
      // The lookup result is cast to AdmobNativeNewTest when assigned. A view of another class at
      // ads_native throws ClassCastException rather than reaching the missing-view path.
      AdmobNativeNewTest adsNative = ViewBindings.findChildViewById(rootView, id);
      if (adsNative == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.frmAds;
      // The ids here mix ads_native and btn_continue with frmAds and the camel-case ids after it.
      // Each R.id name must match the layout exactly for its lookup to succeed.
      FrameLayout frmAds = ViewBindings.findChildViewById(rootView, id);
      if (frmAds == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The final cast requires the bound view to be a ConstraintLayout; any other root class
      // throws ClassCastException.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, adsNative, btnContinue,
          frmAds, ivHome, tvDescription, tvSkip, tvTitle);
    }
    // Only the first missing id in lookup order is named. If ads_native and tvSkip are both
    // absent, the message names ads_native.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
