/*
 * Wraps the layout_edit_rotate layout, whose ConstraintLayout root holds two rotate text views,
 * tvRotateLeft and tvRotateRight. Both inflate overloads finish in bind, and callers that already
 * have an inflated view can call bind directly. bind finds both children by id and only then calls
 * the private constructor, so every instance has every field set. The fields are final and are
 * read directly once the object exists.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class LayoutEditRotateBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final AppCompatTextView tvRotateLeft;

    @NonNull public final AppCompatTextView tvRotateRight;

    private LayoutEditRotateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvRotateLeft, @NonNull AppCompatTextView tvRotateRight) {
        this.rootView = rootView;
        this.tvRotateLeft = tvRotateLeft;
        this.tvRotateRight = tvRotateRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditRotateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditRotateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. parent is passed only so the root gets its
        // layout params from it, and addView does the attaching afterwards if it was asked for. A
        // true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_edit_rotate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditRotateBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // A failed lookup breaks out of this block while id still holds the view just tried. If
        // tv_rotate_left is found and tv_rotate_right is not, the message names tv_rotate_right.
        // Reaching the return means both views were found.
        missingId: {
            id = R.id.tv_rotate_left;
            AppCompatTextView tvRotateLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvRotateLeft == null) {
                break missingId;
            }

            id = R.id.tv_rotate_right;
            AppCompatTextView tvRotateRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRotateRight == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new LayoutEditRotateBinding((ConstraintLayout) rootView, tvRotateLeft,
                    tvRotateRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
