/*
 * inflate inflates dialog_input_password without a parent and passes its root to bind. bind can
 * also wrap a view inflated elsewhere. The constructor looks up the title, the password field and
 * the two text buttons once, so the dialog reads them as fields.
 */
package com.weldator.ezpdflib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldator.ezpdflib.R;

/**
 * Typed references to the views of dialog_input_password.
 */
public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final EditText edtPassword;
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final TextView tvOk;

  /**
   * Only bind calls this constructor, after casting the root.
   */
  private DialogInputPasswordBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.edtPassword = rootView.findViewById(R.id.edt_password);
    this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    this.tvOk = rootView.findViewById(R.id.tv_ok);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored.
    return bind(inflater.inflate(R.layout.dialog_input_password, null, false));
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new DialogInputPasswordBinding((FrameLayout) rootView);
  }
}
