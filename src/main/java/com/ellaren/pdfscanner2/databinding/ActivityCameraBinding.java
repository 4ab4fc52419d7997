/*
 * Binds the activity_camera layout of the scanner's camera screens: preview, frame overlays, zoom,
 * the tab pager and the capture controls.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ellaren.pdfscanner2.screen.camera.viewFinder.LayoutFinderCameraBook;
import com.ellaren.pdfscanner2.screen.camera.viewFinder.LayoutFinderCameraIdCard;
import com.ellaren.pdfscanner2.screen.camera.viewFinder.LayoutFinderCameraPassport;
import com.pelveno.viewer.pdftool.reader.document.ui.view.NonSwipeViewPager;
import com.ellaren.pdfscanner2.widget.ZoomCameraView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.ellaren.pdfscanner2.R;

/**
 * Holds the root ConstraintLayout and one typed, non-null reference per required child view, all
 * found once by bind.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnTakePhoto;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView ivDone;

  @NonNull
  public final AppCompatImageView ivFlash;

  /**
   * The finder overlays are custom view classes; the layout must declare these exact types, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LayoutFinderCameraIdCard layoutCameraIdCard;

  @NonNull
  public final LayoutFinderCameraBook layoutFinderCameraBook;

  @NonNull
  public final LayoutFinderCameraPassport layoutFinderCameraPassport;

  @NonNull
  public final FrameLayout rnCameraContainer;

  @NonNull
  public final RelativeLayout rnTab;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final AppCompatTextView tvSingle;

  /**
   * A CameraX PreviewView that displays the camera stream.
   */
  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final NonSwipeViewPager viewPager;

  @NonNull
  public final ZoomCameraView zoomCameraView;

  /**
   * Private: an instance can only come from bind, after every view has been found.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnTakePhoto, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView ivDone, @NonNull AppCompatImageView ivFlash, @NonNull LayoutFinderCameraIdCard layoutCameraIdCard, @NonNull LayoutFinderCameraBook layoutFinderCameraBook, @NonNull LayoutFinderCameraPassport layoutFinderCameraPassport, @NonNull FrameLayout rnCameraContainer, @NonNull RelativeLayout rnTab, @NonNull SmartTabLayout smartTabLayout, @NonNull AppCompatTextView tvSingle, @NonNull PreviewView viewFinder, @NonNull NonSwipeViewPager viewPager, @NonNull ZoomCameraView zoomCameraView) {
    this.rootView = rootView;
    this.btnTakePhoto = btnTakePhoto;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivFlash = ivFlash;
    this.layoutCameraIdCard = layoutCameraIdCard;
    this.layoutFinderCameraBook = layoutFinderCameraBook;
    this.layoutFinderCameraPassport = layoutFinderCameraPassport;
    this.rnCameraContainer = rnCameraContainer;
    this.rnTab = rnTab;
    this.smartTabLayout = smartTabLayout;
    this.tvSingle = tvSingle;
    this.viewFinder = viewFinder;
    this.viewPager = viewPager;
    this.zoomCameraView = zoomCameraView;
  }

  /**
   * Returns the view that bind was given, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are dropped; the three-argument form keeps them.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params, and the
    // view is then added here; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child by id in field order; the first one missing ends the search and
   * fails the whole bind.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block: break missingId jumps past the return to the error below, so only a complete
    // set of views reaches the constructor.
    missingId: {
      id = R.id.btn_take_photo;
      // findChildViewById searches each child of rootView and its descendants, not rootView
      // itself, and returns null when the id is absent.
      AppCompatImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      // Declared as a text view, so the view at iv_done must be an AppCompatTextView.
      AppCompatTextView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.layout_camera_id_card;
      LayoutFinderCameraIdCard layoutCameraIdCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraIdCard == null) {
        break missingId;
      }

      id = R.id.layout_finder_camera_book;
      LayoutFinderCameraBook layoutFinderCameraBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinderCameraBook == null) {
        break missingId;
      }

      id = R.id.layout_finder_camera_passport;
      LayoutFinderCameraPassport layoutFinderCameraPassport = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinderCameraPassport == null) {
        break missingId;
      }

      id = R.id.rn_camera_container;
      FrameLayout rnCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (rnCameraContainer == null) {
        break missingId;
      }

      id = R.id.rn_tab;
      RelativeLayout rnTab = ViewBindings.findChildViewById(rootView, id);
      if (rnTab == null) {
        break missingId;
      }

      id = R.id.smart_tab_layout;
      SmartTabLayout smartTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_single;
      AppCompatTextView tvSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvSingle == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NonSwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all fourteen views exist.
      id = R.id.zoom_camera_view;
      ZoomCameraView zoomCameraView = ViewBindings.findChildViewById(rootView, id);
      if (zoomCameraView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCameraBinding((ConstraintLayout) rootView, btnTakePhoto, ivBack, ivDone, ivFlash, layoutCameraIdCard, layoutFinderCameraBook, layoutFinderCameraPassport, rnCameraContainer, rnTab, smartTabLayout, tvSingle, viewFinder, viewPager, zoomCameraView);
    }
    // Turns the numeric id into its resource name of the form package:id/entry, for example ending
    // in id/view_finder, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required id fails here, at inflate or bind time, rather than later
    // when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
