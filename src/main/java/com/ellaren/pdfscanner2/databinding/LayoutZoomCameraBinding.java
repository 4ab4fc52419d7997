/*
 * Wraps the layout_zoom_camera layout, whose LinearLayout root holds three text views, tv1x, tv2x
 * and tv3x. Both inflate overloads run through bind, which looks up each of them by id and builds
 * the instance only when all three are found. The fields are public and final, so callers read the
 * views directly.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class LayoutZoomCameraBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final AppCompatTextView tv1x;

    @NonNull public final AppCompatTextView tv2x;

    @NonNull public final AppCompatTextView tv3x;

    private LayoutZoomCameraBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView tv1x, @NonNull AppCompatTextView tv2x,
            @NonNull AppCompatTextView tv3x) {
        this.rootView = rootView;
        this.tv1x = tv1x;
        this.tv2x = tv2x;
        this.tv3x = tv3x;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZoomCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZoomCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params but always gets false for attaching. The
        // attaching is done with addView when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.layout_zoom_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZoomCameraBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The views are looked up as tv_1x, tv_2x, tv_3x, and id always holds the one being tried.
        // If only tv_3x is missing, the first two lookups pass and the message names tv_3x.
        missingId: {
            id = R.id.tv_1x;
            AppCompatTextView tv1x = ViewBindings.findChildViewById(rootView, id);
            if (tv1x == null) {
                break missingId;
            }

            id = R.id.tv_2x;
            AppCompatTextView tv2x = ViewBindings.findChildViewById(rootView, id);
            if (tv2x == null) {
                break missingId;
            }

            id = R.id.tv_3x;
            AppCompatTextView tv3x = ViewBindings.findChildViewById(rootView, id);
            if (tv3x == null) {
                break missingId;
            }

            // This is reached only when all three views were found. The root must be a
            // LinearLayout for the cast to succeed.
            return new LayoutZoomCameraBinding((LinearLayout) rootView, tv1x, tv2x, tv3x);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
