/*
 * Binds one document row: type icon, name, size and date, bookmark icon and the more button.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Gives typed access to the five views of item_document_file, one instance per inflated row. Only
 * bind creates instances.
 */
public final class ItemDocumentFileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All five child fields are final and non-null once bind returns, so callers read them without
     * null checks.
     */
    @NonNull
    public final AppCompatImageView ivFileIcon;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileInfo;

    @NonNull
    public final AppCompatImageView ivBookmark;

    @NonNull
    public final AppCompatImageView ivMore;

    /**
     * Private; bind is the only caller, and it passes views it has already found.
     */
    private ItemDocumentFileBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivFileIcon, @NonNull TextView tvFileName, @NonNull TextView tvFileInfo, @NonNull AppCompatImageView ivBookmark, @NonNull AppCompatImageView ivMore) {
        this.rootView = rootView;
        this.ivFileIcon = ivFileIcon;
        this.tvFileName = tvFileName;
        this.tvFileInfo = tvFileInfo;
        this.ivBookmark = ivBookmark;
        this.ivMore = ivMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the row's root ConstraintLayout, which is the view a list adapter would hold.
        return rootView;
    }

    @NonNull
    public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root's layout attributes get no container params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing a non-null parent with false lets the root take that parent's layout params
        // without being added to it.
        View root = inflater.inflate(R.layout.item_document_file, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView is called on null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDocumentFileBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so that the exception after the block can name it.
        int id;
        // Lookups go from ivFileIcon to ivMore, and the first one missing ends the block early.
        missingId: {
            id = R.id.ivFileIcon;
            AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFileIcon == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvFileInfo;
            TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvFileInfo == null) {
                break missingId;
            }

            id = R.id.ivBookmark;
            AppCompatImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
            if (ivBookmark == null) {
                break missingId;
            }

            id = R.id.ivMore;
            AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            // Runs only when all five views exist; the root must be a ConstraintLayout for this
            // cast.
            return new ItemDocumentFileBinding((ConstraintLayout) rootView, ivFileIcon, tvFileName, tvFileInfo, ivBookmark, ivMore);
        }
        // Example: if ivBookmark is missing, the three views before it pass, id is
        // R.id.ivBookmark, and its name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
