/*
 * Binds the delete-confirmation dialog layout, whose root is a ConstraintLayout. bind looks up a
 * header image, title, description, a cancel view and an OK button. It returns them as final
 * fields only when all five exist. The inflate overloads inflate the layout without attaching and
 * may add it to a parent, then hand the result to bind.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class DialogDeleteConfirmationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * btnCancel is an AppCompatTextView, while btnOk is an AppCompatButton. The typed assignment
     * in bind casts the found view, so a layout element of another class would throw
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final AppCompatButton btnOk;

    @NonNull
    public final AppCompatImageView imHeader;

    /**
     * tvDescription and tvTitle are plain TextView, not AppCompat types.
     */
    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private DialogDeleteConfirmationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnCancel, @NonNull AppCompatButton btnOk,
            @NonNull AppCompatImageView imHeader, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.imHeader = imHeader;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrowed to ConstraintLayout, so callers can apply constraint changes to the root without a
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attachment happens through addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_delete_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteConfirmationBinding bind(@NonNull View rootView) {
        // After a failed lookup this keeps that view's id, so the exception below can name it.
        int id;
        missingId: {
            // Checked first, so a layout that lacks several of these ids reports btnCancel.
            id = R.id.btnCancel;
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.imHeader;
            AppCompatImageView imHeader = ViewBindings.findChildViewById(rootView, id);
            if (imHeader == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Cast is unchecked until here; a root that is not a ConstraintLayout throws
            // ClassCastException rather than the missing-view exception.
            return new DialogDeleteConfirmationBinding((ConstraintLayout) rootView, btnCancel, btnOk, imHeader,
                    tvDescription, tvTitle);
        }
        // Turns the id into its resource name, such as "<package>:id/btnOk", and throws
        // NullPointerException with that text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
