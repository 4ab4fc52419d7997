/*
 * Wraps the layout_no_document layout, whose LinearLayout root has no child views that callers
 * need. The binding holds only that root. Both inflate overloads pass the inflated view to bind,
 * which wraps it without any lookups.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellaren.pdfscanner2.R;

public final class LayoutNoDocumentBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    private LayoutNoDocumentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNoDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. attachToParent is carried out by addView below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_no_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNoDocumentBinding bind(@NonNull View rootView) {
        // The @NonNull annotation does not stop a null value at runtime, so this check makes a
        // null rootView fail here with a clear message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new LayoutNoDocumentBinding((LinearLayout) rootView);
    }
}
