/*
 * Wraps the layout_finder_camera_idcard layout, whose ConstraintLayout root holds four children.
 * These are a page text view, a ViewFinderBackground, an image view named viewFinderBorder and a
 * FrameLayout named viewFinderWindow. Both inflate overloads end in bind, which finds the four
 * children by id in a fixed order and builds the instance only when all of them exist. The public
 * final fields give callers direct access to these views.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;
import com.ellaren.pdfscanner2.utils.ViewFinderBackground;

public final class LayoutFinderCameraIdcardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final AppCompatTextView tvPage;

    /**
     * Its type is the app's own ViewFinderBackground class, so the layout must declare this id
     * with that class or a subclass.
     */
    @NonNull public final ViewFinderBackground viewFinderBackground;

    @NonNull public final AppCompatImageView viewFinderBorder;

    @NonNull public final FrameLayout viewFinderWindow;

    private LayoutFinderCameraIdcardBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvPage,
            @NonNull ViewFinderBackground viewFinderBackground,
            @NonNull AppCompatImageView viewFinderBorder,
            @NonNull FrameLayout viewFinderWindow) {
        this.rootView = rootView;
        this.tvPage = tvPage;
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
    public static LayoutFinderCameraIdcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFinderCameraIdcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params but is never attached to by the inflater; addView below
        // does that only when attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_finder_camera_idcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFinderCameraIdcardBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // Lookups run in the order tv_page, viewFinderBackground, viewFinderBorder,
        // viewFinderWindow, and the first one that fails is the one reported. If both
        // viewFinderBorder and viewFinderWindow are absent, the message names viewFinderBorder.
        // The later views are never looked up.
        missingId: {
            id = R.id.tv_page;
            AppCompatTextView tvPage = ViewBindings.findChildViewById(rootView, id);
            if (tvPage == null) {
                break missingId;
            }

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
            FrameLayout viewFinderWindow = ViewBindings.findChildViewById(rootView, id);
            if (viewFinderWindow == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so bind only accepts a view whose root has
            // that class.
            return new LayoutFinderCameraIdcardBinding((ConstraintLayout) rootView, tvPage,
                    viewFinderBackground, viewFinderBorder, viewFinderWindow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
