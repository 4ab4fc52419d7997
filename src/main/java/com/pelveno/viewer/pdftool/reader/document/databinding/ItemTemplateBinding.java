/*
 * Binds one template tile: thumbnail and name.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Gives typed access to the thumbnail and name views of item_template under a LinearLayout root.
 */
public final class ItemTemplateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivThumb;

    @NonNull
    public final TextView tvName;

    /**
     * Private; bind passes in the root and both views after checking them.
     */
    private ItemTemplateBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivThumb, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivThumb = ivThumb;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself for bind to search.
        View root = inflater.inflate(R.layout.item_template, parent, false);
        if (attachToParent) {
            // Calling this with attachToParent true and a null parent fails at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the missing view's id.
        int id;
        // ivThumb is looked up first, then tvName; the first null skips to the exception.
        missingId: {
            id = R.id.ivThumb;
            AppCompatImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Built only when both views exist; the root must be a LinearLayout or the cast
            // throws.
            return new ItemTemplateBinding((LinearLayout) rootView, ivThumb, tvName);
        }
        // Example: if ivThumb is absent, id remains R.id.ivThumb, tvName is never looked up, and
        // the message names ivThumb.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
