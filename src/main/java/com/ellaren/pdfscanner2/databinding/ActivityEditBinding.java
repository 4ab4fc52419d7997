/*
 * Binds the activity_edit layout: the page pager, its page counter, the filter, rotate and crop
 * panels and the bottom navigation.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.ellaren.pdfscanner2.screen.edit.seletct.LayoutEditCrop;
import com.ellaren.pdfscanner2.screen.edit.seletct.LayoutEditFilter;
import com.ellaren.pdfscanner2.screen.edit.seletct.LayoutEditRotate;
import com.ellaren.pdfscanner2.widget.PageStatusView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ellaren.pdfscanner2.R;

/**
 * Holds the root ConstraintLayout and one non-null reference per required child of the edit
 * layout, all found once by bind.
 */
public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView ivDone;

  /**
   * The crop, filter and rotate panels are custom views; the layout must use these exact classes,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LayoutEditCrop layoutEditCrop;

  @NonNull
  public final LayoutEditFilter layoutEditFilter;

  @NonNull
  public final LayoutEditRotate layoutEditRotate;

  @NonNull
  public final PageStatusView pageStatusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private; bind builds an instance only after all nine views have been found.
   */
  private ActivityEditBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bottomNavigationView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView ivDone, @NonNull LayoutEditCrop layoutEditCrop, @NonNull LayoutEditFilter layoutEditFilter, @NonNull LayoutEditRotate layoutEditRotate, @NonNull PageStatusView pageStatusView, @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.layoutEditCrop = layoutEditCrop;
    this.layoutEditFilter = layoutEditFilter;
    this.layoutEditRotate = layoutEditRotate;
    this.pageStatusView = pageStatusView;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params; the view is added here
    // instead, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names the first missing view.
    int id;
    // break missingId skips the return, so bind builds the object only when all nine lookups
    // succeed.
    missingId: {
      id = R.id.bottomNavigationView;
      // Searches each child of rootView and its descendants; a missing id gives null.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      // The view at iv_done must be an AppCompatTextView to match this type.
      AppCompatTextView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.layout_edit_crop;
      LayoutEditCrop layoutEditCrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditCrop == null) {
        break missingId;
      }

      id = R.id.layout_edit_filter;
      LayoutEditFilter layoutEditFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditFilter == null) {
        break missingId;
      }

      id = R.id.layout_edit_rotate;
      LayoutEditRotate layoutEditRotate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditRotate == null) {
        break missingId;
      }

      id = R.id.page_status_view;
      PageStatusView pageStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityEditBinding((ConstraintLayout) rootView, bottomNavigationView, ivBack, ivDone, layoutEditCrop, layoutEditFilter, layoutEditRotate, pageStatusView, tvTitle, viewpager);
    }
    // getResourceName gives the id's name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views fail at bind time with NullPointerException, not on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
