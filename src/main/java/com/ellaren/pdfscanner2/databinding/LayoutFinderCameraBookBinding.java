/*
 * Wraps the layout_finder_camera_book layout, a ConstraintLayout root with a single image view,
 * lineCenter. Both inflate overloads lead to bind. bind finds lineCenter by id and only then
 * builds the instance, so the final field is always set once construction succeeds.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class LayoutFinderCameraBookBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final AppCompatImageView lineCenter;

    private LayoutFinderCameraBookBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView lineCenter) {
        this.rootView = rootView;
        this.lineCenter = lineCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFinderCameraBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFinderCameraBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is held back from the inflater and applied below with addView. parent
        // still gives the root its layout params. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_finder_camera_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFinderCameraBookBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // There is only one lookup, so a break here always reports line_center. The resource name
        // has the form package:id/line_center.
        missingId: {
            id = R.id.line_center;
            AppCompatImageView lineCenter = ViewBindings.findChildViewById(rootView, id);
            if (lineCenter == null) {
                break missingId;
            }

            // bind needs a root that is a ConstraintLayout. A view from any other layout fails
            // this cast.
            return new LayoutFinderCameraBookBinding((ConstraintLayout) rootView, lineCenter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
