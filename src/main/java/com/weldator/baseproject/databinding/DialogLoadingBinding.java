/*
 * The only way to get an instance is inflate, which wraps the root of dialog_loading. No child
 * views are looked up, so the binding exposes just that root.
 */
package com.weldator.baseproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.R;

/**
 * Typed reference to the root of dialog_loading.
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored, and a non-FrameLayout root
    // makes the cast throw.
    return new DialogLoadingBinding((FrameLayout) inflater.inflate(R.layout.dialog_loading, null, false));
  }
}
