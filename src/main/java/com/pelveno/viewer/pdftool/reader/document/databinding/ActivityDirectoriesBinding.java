/*
 * Gives typed access to the directories screen, a LinearLayout containing a toolbar, a banner, a
 * TabLayout and a ViewPager2. The inflate overloads create the layout and pass its root to bind.
 * bind looks up the seven required children in order and only then runs the private constructor.
 * The first id not found stops the lookups and is reported by name in a NullPointerException, so a
 * partial binding is never returned.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.ez.banner.BannerAd;
import com.google.android.material.tabs.TabLayout;
import com.pelveno.viewer.pdftool.reader.document.R;

public final class ActivityDirectoriesBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout; getRoot hands it back for attaching.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAd banner;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivToolbar;

  /**
   * Held alongside viewPager, but nothing here connects the two; the tabs and pages stay
   * independent until something links them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityDirectoriesBinding(@NonNull LinearLayout rootView, @NonNull BannerAd banner,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivToolbar,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView tvToolbarTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivBack = ivBack;
    this.ivToolbar = ivToolbar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDirectoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirectoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not parent; a supplied
    // parent only provides layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_directories, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDirectoriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Order matters only for reporting: with both tab_layout and view_pager absent, the lookups
    // break at tab_layout and view_pager is never checked.
    missingId: {
      id = R.id.banner;
      BannerAd banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_toolbar;
      AppCompatImageView ivToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree passed in is not a
      // LinearLayout, even when every child was found.
      return new ActivityDirectoriesBinding((LinearLayout) rootView, banner, ivBack, ivToolbar,
          tabLayout, toolbar, tvToolbarTitle, viewPager);
    }
    // getResourceName maps the numeric id left by the break to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
