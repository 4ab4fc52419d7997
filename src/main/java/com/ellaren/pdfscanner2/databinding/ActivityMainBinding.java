/*
 * Binds the activity_main layout to typed, non-null fields so callers reach its eight child views
 * without doing lookups themselves. Both inflate overloads build the view tree and pass it to
 * bind. bind finds every child by id in a fixed order and calls the private constructor only when
 * all of them are present. A single absent child stops the whole binding with an exception that
 * names its id. The object keeps no other state, and getRoot returns the same root that bind
 * received.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.ellaren.pdfscanner2.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final CardView crvTop;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final AppCompatImageView ivFilter;

  /**
   * Despite the iv prefix, this field holds a LottieAnimationView. The lookup in bind is typed to
   * that class, so ImageView-only assumptions do not hold for it.
   */
  @NonNull
  public final LottieAnimationView ivRemoveAds;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull CardView crvTop, @NonNull FloatingActionButton fab,
      @NonNull AppCompatImageView ivFilter, @NonNull LottieAnimationView ivRemoveAds,
      @NonNull AppCompatImageView ivSearch, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavigationView = bottomNavigationView;
    this.crvTop = crvTop;
    this.fab = fab;
    this.ivFilter = ivFilter;
    this.ivRemoveAds = ivRemoveAds;
    this.ivSearch = ivSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from. The root's
    // layout_width and layout_height attributes are therefore not applied until something attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent still
    // supplies layout params, and attaching is done by hand below. This way inflate returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of the field names, so when several views are absent the
    // one reported is the earliest in that order. For example, with crv_top and fab both gone, id
    // stops at R.id.crv_top.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.crv_top;
      CardView crvTop = ViewBindings.findChildViewById(rootView, id);
      if (crvTop == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_remove_ads;
      LottieAnimationView ivRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAds == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all eight children were found. A root that is not a
      // ConstraintLayout therefore surfaces as ClassCastException rather than as the missing-view
      // error.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomAppBar, bottomNavigationView,
          crvTop, fab, ivFilter, ivRemoveAds, ivSearch, viewPager);
    }
    // getResourceName turns the int id into a readable package:type/entry name, so a missing fab
    // produces a message ending in id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
