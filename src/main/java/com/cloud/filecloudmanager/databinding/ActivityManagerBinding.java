/*
 * Wraps the activity_manager layout, whose root is a ConstraintLayout. It holds an upload button,
 * an empty-state image, a file list, a progress bar, a swipe-refresh container and an included
 * toolbar. inflate builds the tree and hands it to bind. bind resolves each child by id, then
 * binds the toolbar subtree into its own LayoutToolbarBinding, and returns one object with final
 * references to everything. A view missing at either level stops binding with a
 * NullPointerException that names the id which failed first.
 */
package com.cloud.filecloudmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.filecloudmanager.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class ActivityManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton imUpload;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvFile;

  @NonNull
  public final SmoothProgressBar smoothProgressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding for the included toolbar; its getRoot is the view found under R.id.toolbar, and
   * its fields expose that toolbar's icons and title.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private, so the only way to get an instance is through bind, after every view, including the
   * nested toolbar binding, has been resolved.
   */
  private ActivityManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton imUpload, @NonNull AppCompatImageView imvEmpty,
      @NonNull RecyclerView rcvFile, @NonNull SmoothProgressBar smoothProgressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imUpload = imUpload;
    this.imvEmpty = imvEmpty;
    this.rcvFile = rcvFile;
    this.smoothProgressBar = smoothProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the ConstraintLayout root keeps only its own attributes and no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run from im_upload through toolbar, so only the first absent id in that order is
    // reported even if several are missing.
    missingId: {
      id = R.id.im_upload;
      FloatingActionButton imUpload = ViewBindings.findChildViewById(rootView, id);
      if (imUpload == null) {
        break missingId;
      }

      id = R.id.imvEmpty;
      AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_file;
      RecyclerView rcvFile = ViewBindings.findChildViewById(rootView, id);
      if (rcvFile == null) {
        break missingId;
      }

      id = R.id.smoothProgressBar;
      SmoothProgressBar smoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (smoothProgressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because LayoutToolbarBinding.bind does the cast to CardView and
      // checks the toolbar's own five children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If a child inside the toolbar is missing, the nested bind throws with that inner id, such
      // as iv_paste, not with R.id.toolbar, and the code below does not run.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The ConstraintLayout cast runs last, so a root of another type shows up as a
      // ClassCastException only after every child, toolbar included, was found.
      return new ActivityManagerBinding((ConstraintLayout) rootView, imUpload, imvEmpty, rcvFile,
          smoothProgressBar, swipeRefreshLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
