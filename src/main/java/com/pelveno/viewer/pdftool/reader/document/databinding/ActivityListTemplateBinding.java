/*
 * Binds the views of the activity_list_template layout to typed fields, so callers do not repeat
 * id lookups. Both inflate overloads parse the layout and pass its root to bind. bind resolves the
 * five required children one after another and builds the object only when all five are found. The
 * first absent child stops the work with a NullPointerException that names its id.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * The constructor is private, so bind is the only way to get an instance. bind rejects any null
 * lookup, so every public field holds a live view under the root.
 */
public final class ActivityListTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivToolbar;

  @NonNull
  public final RecyclerView rcvTemplate;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityListTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivToolbar,
      @NonNull RecyclerView rcvTemplate, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivToolbar = ivToolbar;
    this.rcvTemplate = rcvTemplate;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind received, already cast to ConstraintLayout; this is the view a
    // screen or container should display.
    return rootView;
  }

  @NonNull
  public static ActivityListTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // so those attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater returns the layout's own root rather than
    // parent, while parent still supplies layout params. Attaching is done just below; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_list_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListTemplateBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup. The first null lookup breaks out of this block
    // with id still set to the missing view, and no later view is searched.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches only the root's descendants, never the root view itself.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_toolbar;
      AppCompatImageView ivToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbar == null) {
        break missingId;
      }

      id = R.id.rcv_template;
      RecyclerView rcvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rcvTemplate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityListTemplateBinding((ConstraintLayout) rootView, ivBack, ivToolbar,
          rcvTemplate, toolbar, tvTitle);
    }
    // getResourceName returns the full package:type/entry form. For example, if only tv_title is
    // absent, the message ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
