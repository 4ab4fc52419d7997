/*
 * Wraps the dialog_cloud_message layout, a LinearLayout holding an icon, title and description
 * texts, a checkbox, a text input inside its input layout, and positive and negative action texts.
 * inflate builds the tree and hands it to bind. bind demands all eight views by id and, only when
 * every one is present, returns an object with final references to them. The same binding
 * therefore always exposes every view, and callers decide which ones to show or hide through the
 * fields rather than relying on some being absent. If any view is missing, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.cloud.filecloudmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.filecloudmanager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCloudMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final TextInputEditText edtInput;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextInputLayout llTextInput;

  /**
   * The field name follows the id tv_descripton that bind looks up, so renaming either one means
   * changing both.
   */
  @NonNull
  public final AppCompatTextView tvDescripton;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only source of instances, and it has already resolved all eight views
   * as non-null.
   */
  private DialogCloudMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull TextInputEditText edtInput,
      @NonNull AppCompatImageView ivIcon, @NonNull TextInputLayout llTextInput,
      @NonNull AppCompatTextView tvDescripton, @NonNull AppCompatTextView tvNegative,
      @NonNull AppCompatTextView tvPositive, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.edtInput = edtInput;
    this.ivIcon = ivIcon;
    this.llTextInput = llTextInput;
    this.tvDescripton = tvDescripton;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast, typed so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static DialogCloudMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached, with no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the root is added by hand below. That step
    // needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_cloud_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudMessageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The eight lookups run from cb_select down to tv_title, so an error names only the earliest
    // missing view, even if later ones are absent too.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.edt_input;
      TextInputEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_text_input;
      TextInputLayout llTextInput = ViewBindings.findChildViewById(rootView, id);
      if (llTextInput == null) {
        break missingId;
      }

      id = R.id.tv_descripton;
      AppCompatTextView tvDescripton = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripton == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all eight views are found, so a root of another
      // type fails with ClassCastException, not with the missing-view message.
      return new DialogCloudMessageBinding((LinearLayout) rootView, cbSelect, edtInput, ivIcon,
          llTextInput, tvDescripton, tvNegative, tvPositive, tvTitle);
    }
    // At the break, id still holds the value that failed. getResourceName turns it into the full
    // resource name, for example the entry cb_select when the checkbox is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
