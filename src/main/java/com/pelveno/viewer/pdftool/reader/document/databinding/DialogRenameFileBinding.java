/*
 * Binds the rename-file dialog layout to a LinearLayout root. bind finds the cancel view, the OK
 * button, the file-name edit field and a clear-text image, stopping at the first one missing. It
 * throws with that id instead of returning a partial binding. The inflate overloads inflate
 * without attaching, optionally add the view to a parent, and then call bind.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class DialogRenameFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final AppCompatButton btnOk;

    /**
     * The AppCompatEditText holding the file name; this binding only exposes it and reads or
     * writes no text.
     */
    @NonNull
    public final AppCompatEditText etFileName;

    /**
     * A plain ImageView, not AppCompatImageView, so the typed lookup in bind expects exactly that
     * class or a subclass.
     */
    @NonNull
    public final ImageView ivClearText;

    private DialogRenameFileBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnCancel,
            @NonNull AppCompatButton btnOk, @NonNull AppCompatEditText etFileName,
            @NonNull ImageView ivClearText) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.etFileName = etFileName;
        this.ivClearText = ivClearText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and must be placed in a window or
        // view by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns the inflated root itself because attachToRoot is false. A true attachToParent
        // then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_rename_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenameFileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These ids share names with the delete dialog's buttons. The search covers only the
            // views under rootView, so each binding finds its own.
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

            id = R.id.etFileName;
            AppCompatEditText etFileName = ViewBindings.findChildViewById(rootView, id);
            if (etFileName == null) {
                break missingId;
            }

            id = R.id.ivClearText;
            ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
            if (ivClearText == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all four lookups pass; a different root class
            // throws ClassCastException here.
            return new DialogRenameFileBinding((LinearLayout) rootView, btnCancel, btnOk, etFileName, ivClearText);
        }
        // Builds the message from the resource name of the first missing id, for example
        // "<package>:id/etFileName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
