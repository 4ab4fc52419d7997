/*
 * Wraps the cloud_dialog_input_name layout, a LinearLayout with a text input field inside its
 * input layout plus title, cancel and OK texts. inflate creates the tree and calls bind. bind
 * requires all five views by id before it builds an object that holds final references to them. A
 * dialog can then set its content to getRoot and read or write the fields directly.
 */
package com.cloud.filecloudmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.filecloudmanager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CloudDialogInputNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtInputName;

  @NonNull
  public final TextInputLayout llInputText;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view and found none
   * null.
   */
  private CloudDialogInputNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtInputName, @NonNull TextInputLayout llInputText,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.edtInputName = edtInputName;
    this.llInputText = llInputText;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast, which is what a dialog passes as its content view.
    return rootView;
  }

  @NonNull
  public static CloudDialogInputNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached, and the XML layout params of its top
    // element are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDialogInputNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false for attaching, so parent only provides layout params.
    // When attachToParent is true the root is added by hand below, and parent must then be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.cloud_dialog_input_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDialogInputNameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The order is edt_input_name, ll_input_text, tv_cancel, tv_ok, tv_title, so if both the OK
    // and cancel texts are absent, only tv_cancel is named.
    missingId: {
      id = R.id.edt_input_name;
      TextInputEditText edtInputName = ViewBindings.findChildViewById(rootView, id);
      if (edtInputName == null) {
        break missingId;
      }

      id = R.id.ll_input_text;
      TextInputLayout llInputText = ViewBindings.findChildViewById(rootView, id);
      if (llInputText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The LinearLayout cast can still throw
      // ClassCastException if the layout's root is of another type.
      return new CloudDialogInputNameBinding((LinearLayout) rootView, edtInputName, llInputText,
          tvCancel, tvOk, tvTitle);
    }
    // The id held at the break is the one that failed, and getResourceName gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
