/*
 * Wraps the layout_select_quality layout, whose ConstraintLayout root holds nine children: a
 * premium image view, and for each of the four levels low, medium, high and max, a text view and
 * an image view. Both inflate overloads end in bind, which looks up all nine by id and builds the
 * instance only when every one is present. Each level's text view and image view live in separate
 * public final fields, so a caller that changes one level reads tvX and viewX side by side. This
 * binding does not link the two views of a level.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class LayoutSelectQualityBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final AppCompatImageView ivPremium;

    @NonNull public final AppCompatTextView tvHigh;

    @NonNull public final AppCompatTextView tvLow;

    @NonNull public final AppCompatTextView tvMax;

    @NonNull public final AppCompatTextView tvMedium;

    @NonNull public final AppCompatImageView viewHigh;

    @NonNull public final AppCompatImageView viewLow;

    @NonNull public final AppCompatImageView viewMax;

    @NonNull public final AppCompatImageView viewMedium;

    private LayoutSelectQualityBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivPremium, @NonNull AppCompatTextView tvHigh,
            @NonNull AppCompatTextView tvLow, @NonNull AppCompatTextView tvMax,
            @NonNull AppCompatTextView tvMedium, @NonNull AppCompatImageView viewHigh,
            @NonNull AppCompatImageView viewLow, @NonNull AppCompatImageView viewMax,
            @NonNull AppCompatImageView viewMedium) {
        this.rootView = rootView;
        this.ivPremium = ivPremium;
        this.tvHigh = tvHigh;
        this.tvLow = tvLow;
        this.tvMax = tvMax;
        this.tvMedium = tvMedium;
        this.viewHigh = viewHigh;
        this.viewLow = viewLow;
        this.viewMax = viewMax;
        this.viewMedium = viewMedium;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectQualityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectQualityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. parent only supplies layout params, and addView below
        // attaches the root when attachToParent is true, which then requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.layout_select_quality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectQualityBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The lookups run in this fixed order: iv_premium, then tv_high, tv_low, tv_max,
        // tv_medium, then view_high, view_low, view_max, view_medium. Only the first missing view
        // is reported. If tv_low and view_max are both absent, id holds tv_low when the break
        // happens, so the message names tv_low and view_max is never searched.
        missingId: {
            id = R.id.iv_premium;
            AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
            if (ivPremium == null) {
                break missingId;
            }

            id = R.id.tv_high;
            AppCompatTextView tvHigh = ViewBindings.findChildViewById(rootView, id);
            if (tvHigh == null) {
                break missingId;
            }

            id = R.id.tv_low;
            AppCompatTextView tvLow = ViewBindings.findChildViewById(rootView, id);
            if (tvLow == null) {
                break missingId;
            }

            id = R.id.tv_max;
            AppCompatTextView tvMax = ViewBindings.findChildViewById(rootView, id);
            if (tvMax == null) {
                break missingId;
            }

            id = R.id.tv_medium;
            AppCompatTextView tvMedium = ViewBindings.findChildViewById(rootView, id);
            if (tvMedium == null) {
                break missingId;
            }

            // The image views are checked only after all four text views have been found, so a
            // missing image view is reported only when the layout has every text view.
            id = R.id.view_high;
            AppCompatImageView viewHigh = ViewBindings.findChildViewById(rootView, id);
            if (viewHigh == null) {
                break missingId;
            }

            id = R.id.view_low;
            AppCompatImageView viewLow = ViewBindings.findChildViewById(rootView, id);
            if (viewLow == null) {
                break missingId;
            }

            id = R.id.view_max;
            AppCompatImageView viewMax = ViewBindings.findChildViewById(rootView, id);
            if (viewMax == null) {
                break missingId;
            }

            id = R.id.view_medium;
            AppCompatImageView viewMedium = ViewBindings.findChildViewById(rootView, id);
            if (viewMedium == null) {
                break missingId;
            }

            // All nine views have been found at this point. The root must be a ConstraintLayout,
            // or this cast throws ClassCastException before any instance exists.
            return new LayoutSelectQualityBinding((ConstraintLayout) rootView, ivPremium, tvHigh,
                    tvLow, tvMax, tvMedium, viewHigh, viewLow, viewMax, viewMedium);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
