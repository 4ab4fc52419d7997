/*
 * Binds a layout that exposes no child views, only its ConstraintLayout root, so bind does no
 * lookups and merely wraps the view it is given. inflate creates the layout and forwards the root,
 * and getRoot returns it.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class ActivityFakeOpenFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityFakeOpenFileBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeOpenFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeOpenFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fake_open_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeOpenFileBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so this explicit test makes a null
    // argument fail at once with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is required, so apart from null the only way binding fails is a root that is not a
    // ConstraintLayout, which throws ClassCastException.
    return new ActivityFakeOpenFileBinding((ConstraintLayout) rootView);
  }
}
