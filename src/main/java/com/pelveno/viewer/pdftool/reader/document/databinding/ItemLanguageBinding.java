/*
 * Binds one language row: flag, name and the selected mark inside a clickable frame.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Gives typed access to the five views of item_language, whose root is a FrameLayout rather than a
 * ConstraintLayout.
 */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final ImageView imgSelected;

    /**
     * Typed as plain View, so any view class under viewContainer passes the lookup.
     */
    @NonNull
    public final View viewContainer;

    /**
     * Private; bind supplies the five checked views along with the root.
     */
    private ItemLanguageBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout rlContent, @NonNull ImageView imgFlag, @NonNull TextView tvLanguage, @NonNull ImageView imgSelected, @NonNull View viewContainer) {
        this.rootView = rootView;
        this.rlContent = rlContent;
        this.imgFlag = imgFlag;
        this.tvLanguage = tvLanguage;
        this.imgSelected = imgSelected;
        this.viewContainer = viewContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns a FrameLayout, narrowing the ViewBinding return type to what this layout's root
        // is.
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the row root is inflated without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the row's own root, which bind needs to
        // search.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent; with null this call fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        // Records which lookup is running, so that a break leaves the missing id here.
        int id;
        // Any null lookup exits this block at once and skips the lookups after it.
        missingId: {
            id = R.id.rlContent;
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.imgFlag;
            ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
            if (imgFlag == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.imgSelected;
            ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
            if (imgSelected == null) {
                break missingId;
            }

            id = R.id.viewContainer;
            View viewContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewContainer == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout with another root type throws
            // ClassCastException.
            return new ItemLanguageBinding((FrameLayout) rootView, rlContent, imgFlag, tvLanguage, imgSelected, viewContainer);
        }
        // Example: rlContent and imgFlag are found but tvLanguage is not, so id holds
        // R.id.tvLanguage and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
