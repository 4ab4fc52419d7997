/*
 * Binds the save dialog used when creating a PDF. Its root is a LinearLayout holding an EditText,
 * a TextInputLayout, cancel and OK texts, a title and a ViewSelectQuanlity widget. inflate loads
 * R.layout.dialog_save_create_pdf and delegates to bind, which resolves the six id-based children
 * in order and constructs the binding only when none is missing. The container field is never
 * looked up: it is the root itself.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;
import com.ellaren.pdfscanner2.widget.ViewSelectQuanlity;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogSaveCreatePdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to it; it is not a
   * separate child.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Found by R.id.edt_input anywhere beneath the root, independently of llInputText, which has its
   * own lookup.
   */
  @NonNull
  public final EditText edtInput;

  @NonNull
  public final TextInputLayout llInputText;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A ViewSelectQuanlity widget that bind requires like any other child, so a layout without
   * R.id.viewSelectQuanlity cannot be bound.
   */
  @NonNull
  public final ViewSelectQuanlity viewSelectQuanlity;

  private DialogSaveCreatePdfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull EditText edtInput,
      @NonNull TextInputLayout llInputText, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewSelectQuanlity viewSelectQuanlity) {
    this.rootView = rootView;
    this.container = container;
    this.edtInput = edtInput;
    this.llInputText = llInputText;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.viewSelectQuanlity = viewSelectQuanlity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveCreatePdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveCreatePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the dialog's LinearLayout and can be
    // cast in bind.
    View root = inflater.inflate(R.layout.dialog_save_create_pdf, parent, false);
    if (attachToParent) {
      // NullPointerException results if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveCreatePdfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked. id is still unassigned here, which the
      // compiler accepts because no break can occur before the next assignment.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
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

      id = R.id.viewSelectQuanlity;
      ViewSelectQuanlity viewSelectQuanlity = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectQuanlity == null) {
        break missingId;
      }

      // rootView and container both receive the same LinearLayout.
      return new DialogSaveCreatePdfBinding((LinearLayout) rootView, container, edtInput,
          llInputText, tvCancel, tvOk, tvTitle, viewSelectQuanlity);
    }
    // Reports the first missing child by resource name, for example the name for R.id.tv_ok when
    // every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
