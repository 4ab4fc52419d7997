/*
 * Wraps the layout_finder_camera_passport layout, whose ConstraintLayout root holds three views: a
 * ViewFinderBackground, an image view named viewFinderBorder and a ConstraintLayout named
 * viewFinderWindow. The ids match those in the id-card finder layout, but here the window is a
 * ConstraintLayout and not a FrameLayout. Code that reads viewFinderWindow should use the type
 * from the binding it holds. Both inflate paths run through bind, which checks all three children
 * before it builds the instance.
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
import com.ellaren.pdfscanner2.utils.ViewFinderBackground;

public final class LayoutFinderCameraPassportBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ViewFinderBackground viewFinderBackground;

    @NonNull public final AppCompatImageView viewFinderBorder;

    @NonNull public final ConstraintLayout viewFinderWindow;

    private LayoutFinderCameraPassportBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewFinderBackground viewFinderBackground,
            @NonNull AppCompatImageView viewFinderBorder,
            @NonNull ConstraintLayout viewFinderWindow) {
        this.rootView = rootView;
        this.viewFinderBackground = viewFinderBackground;
        this.viewFinderBorder = viewFinderBorder;
        this.viewFinderWindow = viewFinderWindow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFinderCameraPassportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFinderCameraPassportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly. parent only supplies layout params, and attaching
        // happens through addView when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_finder_camera_passport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFinderCameraPassportBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // A lookup that comes back null breaks straight to the throw, and id still holds the
        // failing view. If viewFinderBackground is missing, for example, the message names
        // viewFinderBackground and the other two are never searched.
        missingId: {
            id = R.id.viewFinderBackground;
            ViewFinderBackground viewFinderBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewFinderBackground == null) {
                break missingId;
            }

            id = R.id.viewFinderBorder;
            AppCompatImageView viewFinderBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewFinderBorder == null) {
                break missingId;
            }

            id = R.id.viewFinderWindow;
            // The view found under this id is assigned to a ConstraintLayout variable, so the
            // layout must declare that class, or a subclass of it, for the id.
            ConstraintLayout viewFinderWindow = ViewBindings.findChildViewById(rootView, id);
            if (viewFinderWindow == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout for this cast to succeed.
            return new LayoutFinderCameraPassportBinding((ConstraintLayout) rootView,
                    viewFinderBackground, viewFinderBorder, viewFinderWindow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
