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
 * Typed references to the views of bottom_sheet_set_app_default.
 */
public final class BottomSheetSetAppDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvAppName;
  @NonNull
  public final Button btnOk;

  private BottomSheetSetAppDefaultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvAppName = rootView.findViewById(R.id.tv_app_name);
    this.btnOk = rootView.findViewById(R.id.btn_ok);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSetAppDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_set_app_default, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return new BottomSheetSetAppDefaultBinding((LinearLayout) root);
  }
}
