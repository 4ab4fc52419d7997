/*
 * Binding of activity_auth_account, the sign-in screen's plain background.
 */
package com.cloud.filecloudmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cloud.filecloudmanager.R;

/**
 * Holds only the root, because this layout binds no child views.
 */
public final class ActivityAuthAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityAuthAccountBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout params from XML are not resolved against a
    // container; the caller supplies its own when it sets the content view.
    return new ActivityAuthAccountBinding(inflater.inflate(R.layout.activity_auth_account, null, false));
  }
}
