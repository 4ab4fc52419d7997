/*
 * Binds the language screen: toolbar with back and done, title, language list and the native ad view.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.ez.nativead.CollapsibleNativeView;
import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Holds typed references to the views of activity_language so callers do not repeat lookups. The
 * constructor is private, so instances come only from bind, and each field is set once there.
 */
public final class ActivityLanguageBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final TextView tvTitleToolbar;

    @NonNull
    public final AppCompatImageView ivDone;

    @NonNull
    public final ProgressBar progressDone;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvLanguage;

    /**
     * The field is typed as CollapsibleNativeView, so the view under adsNative must be of that
     * class; otherwise the generic lookup in bind fails with ClassCastException at the assignment.
     */
    @NonNull
    public final CollapsibleNativeView adsNative;

    /**
     * Receives views that bind has already found and null-checked; it does no lookups of its own.
     */
    private ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull TextView tvTitleToolbar, @NonNull AppCompatImageView ivDone, @NonNull ProgressBar progressDone, @NonNull TextView tvTitle, @NonNull RecyclerView rvLanguage, @NonNull CollapsibleNativeView adsNative) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitleToolbar = tvTitleToolbar;
        this.ivDone = ivDone;
        this.progressDone = progressDone;
        this.tvTitle = tvTitle;
        this.rvLanguage = rvLanguage;
        this.adsNative = adsNative;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root gets no layout params from a container and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is the view bind must search; a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it still names the view that was not
        // found.
        int id;
        // The first null lookup leaves this labelled block and skips the rest; reaching its end
        // means all seven views were found.
        missingId: {
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvTitleToolbar;
            TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleToolbar == null) {
                break missingId;
            }

            id = R.id.ivDone;
            AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.progressDone;
            ProgressBar progressDone = ViewBindings.findChildViewById(rootView, id);
            if (progressDone == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.rvLanguage;
            RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rvLanguage == null) {
                break missingId;
            }

            id = R.id.adsNative;
            CollapsibleNativeView adsNative = ViewBindings.findChildViewById(rootView, id);
            if (adsNative == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout, so a layout with a different top-level view
            // throws ClassCastException here.
            return new ActivityLanguageBinding((ConstraintLayout) rootView, ivBack, tvTitleToolbar, ivDone, progressDone, tvTitle, rvLanguage, adsNative);
        }
        // Turns the id into its full resource name for the message. Example: ivBack and
        // tvTitleToolbar are found but ivDone is not, so id still holds R.id.ivDone and the
        // message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
