/*
 * Binds the splash screen: background, home image, app name, title, progress bar and loading text.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Gives typed access to the six views of activity_splash. Only bind creates it, after each view
 * has been found.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view class under bg_splash satisfies the lookup.
     */
    @NonNull
    public final View bgSplash;

    @NonNull
    public final AppCompatImageView ivHome;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as ProgressBar; the view under pb_splash must be that class or a subclass.
     */
    @NonNull
    public final ProgressBar pbSplash;

    @NonNull
    public final TextView descLoading;

    /**
     * Receives the six views already checked by bind and stores each in its final field.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull View bgSplash, @NonNull AppCompatImageView ivHome, @NonNull TextView tvAppName, @NonNull TextView tvTitle, @NonNull ProgressBar pbSplash, @NonNull TextView descLoading) {
        this.rootView = rootView;
        this.bgSplash = bgSplash;
        this.ivHome = ivHome;
        this.tvAppName = tvAppName;
        this.tvTitle = tvTitle;
        this.pbSplash = pbSplash;
        this.descLoading = descLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that inflate returns the layout root, which bind then
        // searches.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it identifies the view that is
        // absent.
        int id;
        missingId: {
            // The layout ids bg_splash, pb_splash and desc_loading map to the camel-case fields
            // bgSplash, pbSplash and descLoading.
            id = R.id.bg_splash;
            View bgSplash = ViewBindings.findChildViewById(rootView, id);
            if (bgSplash == null) {
                break missingId;
            }

            id = R.id.ivHome;
            AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.pb_splash;
            ProgressBar pbSplash = ViewBindings.findChildViewById(rootView, id);
            if (pbSplash == null) {
                break missingId;
            }

            id = R.id.desc_loading;
            TextView descLoading = ViewBindings.findChildViewById(rootView, id);
            if (descLoading == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root must be a ConstraintLayout or
            // the cast throws.
            return new ActivitySplashBinding((ConstraintLayout) rootView, bgSplash, ivHome, tvAppName, tvTitle, pbSplash, descLoading);
        }
        // Example: with bg_splash and ivHome present but tvAppName absent, id is R.id.tvAppName
        // and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
