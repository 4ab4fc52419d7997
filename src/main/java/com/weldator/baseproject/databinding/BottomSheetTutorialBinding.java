/*
 * Callers obtain an instance only through the static inflate, because the constructor is private.
 * The constructor looks up the title and the OK button once, so callers read the public fields
 * instead of searching the view tree again.
 */
package com.weldator.baseproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.baseproject.R;

/**
 * Typed references to the views of bottom_sheet_tutorial.
 */
public final class BottomSheetTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final Button btnOk;

  private BottomSheetTutorialBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.btnOk = rootView.findViewById(R.id.btn_ok);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against parent without being attached, so layout params come from the
   * parent. It is added by hand only when attachToParent is true and parent is non-null.
   */
  @NonNull
  public static BottomSheetTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_tutorial, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new BottomSheetTutorialBinding((LinearLayout) root);
  }
}
