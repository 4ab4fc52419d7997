/*
 * Wraps the views of the all-files screen layout so callers reach them through typed final fields
 * instead of repeated id lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds each required child in a fixed order and then calls the private constructor
 * once with all of them. The empty-state region is wrapped again as its own LayoutEmptyBinding, so
 * its inner views are reached through that object. Once built, every field points at a view inside
 * the tree returned by getRoot, and the object holds no other state.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.ez.banner.BannerAd;
import com.pelveno.viewer.pdftool.reader.document.R;

public final class ActivityAllFileBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout, so getRoot returns that same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerAd banner;

  @NonNull
  public final ConstraintLayout ctrControl;

  @NonNull
  public final ConstraintLayout ctrSearch;

  @NonNull
  public final AppCompatEditText etFileName;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final AppCompatImageView ivCloseSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final AppCompatImageView ivToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDocumentFiles;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Held as a binding rather than a view: bind wraps the view found under R.id.tvEmptyState with
   * LayoutEmptyBinding.bind before storing it.
   */
  @NonNull
  public final LayoutEmptyBinding tvEmptyState;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  private ActivityAllFileBinding(@NonNull ConstraintLayout rootView, @NonNull BannerAd banner,
      @NonNull ConstraintLayout ctrControl, @NonNull ConstraintLayout ctrSearch,
      @NonNull AppCompatEditText etFileName, @NonNull AppCompatImageView ivBack,
      @NonNull ImageView ivClearText, @NonNull AppCompatImageView ivCloseSearch,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSort,
      @NonNull AppCompatImageView ivToolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvDocumentFiles, @NonNull ConstraintLayout toolbar,
      @NonNull LayoutEmptyBinding tvEmptyState, @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.ctrControl = ctrControl;
    this.ctrSearch = ctrSearch;
    this.etFileName = etFileName;
    this.ivBack = ivBack;
    this.ivClearText = ivClearText;
    this.ivCloseSearch = ivCloseSearch;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.ivToolbar = ivToolbar;
    this.progressBar = progressBar;
    this.rvDocumentFiles = rvDocumentFiles;
    this.toolbar = toolbar;
    this.tvEmptyState = tvEmptyState;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller adds getRoot() to a window or view itself.
   */
  @NonNull
  public static ActivityAllFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // and a non-null parent still supplies matching layout params; attaching is done by hand below
    // so bind receives that root.
    View root = inflater.inflate(R.layout.activity_all_file, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on an already inflated tree, as long as the ids are present below the root and the
   * root is a ConstraintLayout; otherwise the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityAllFileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one id is ever reported.
    // For example, if etFileName is absent, banner, ctrControl and ctrSearch were found, id equals
    // R.id.etFileName at the break, and the later views are never checked.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches below rootView but not rootView itself, and returns null when
      // nothing matches, which every check below relies on.
      BannerAd banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ctrControl;
      ConstraintLayout ctrControl = ViewBindings.findChildViewById(rootView, id);
      if (ctrControl == null) {
        break missingId;
      }

      id = R.id.ctrSearch;
      ConstraintLayout ctrSearch = ViewBindings.findChildViewById(rootView, id);
      if (ctrSearch == null) {
        break missingId;
      }

      id = R.id.etFileName;
      AppCompatEditText etFileName = ViewBindings.findChildViewById(rootView, id);
      if (etFileName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearText;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.ivCloseSearch;
      AppCompatImageView ivCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_toolbar;
      AppCompatImageView ivToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDocumentFiles;
      RecyclerView rvDocumentFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentFiles == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      // Fetched as a plain View because only its id is checked here; its own children are resolved
      // by the nested bind two lines down.
      View tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_tvEmptyState = LayoutEmptyBinding.bind(tvEmptyState);

      id = R.id.tv_toolbar_title;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ActivityAllFileBinding((ConstraintLayout) rootView, banner, ctrControl, ctrSearch,
          etFileName, ivBack, ivClearText, ivCloseSearch, ivSearch, ivSort, ivToolbar, progressBar,
          rvDocumentFiles, toolbar, binding_tvEmptyState, tvToolbarTitle);
    }
    // Turns the numeric id left by the break into its resource name, so the exception text names
    // the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
