/*
 * Binds the storage screen layout: a FrameLayout root with a directories RecyclerView and an
 * included empty-state layout. bind locates the include, wraps it in LayoutEmptyStateBinding, then
 * locates the RecyclerView. It throws with the first missing id rather than returning a partial
 * binding. The inflate overloads inflate, optionally add the view to a parent, then bind.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class FragmentStorageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the empty-state include as its own binding. Its views are reached through this field,
     * not through fields on this class.
     */
    @NonNull
    public final LayoutEmptyStateBinding layoutEmptyState;

    @NonNull
    public final RecyclerView rvDirectories;

    private FragmentStorageBinding(@NonNull FrameLayout rootView, @NonNull LayoutEmptyStateBinding layoutEmptyState,
            @NonNull RecyclerView rvDirectories) {
        this.rootView = rootView;
        this.layoutEmptyState = layoutEmptyState;
        this.rvDirectories = rvDirectories;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against the parent for layout params but not attached. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_storage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStorageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_empty_state;
            // Only the include's root view is fetched here; the nested binding below resolves the
            // views inside it.
            View layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyState == null) {
                break missingId;
            }
            // Runs before the rv_directories lookup, so a failure inside this nested bind is
            // reported first.
            LayoutEmptyStateBinding binding_layoutEmptyState = LayoutEmptyStateBinding.bind(layoutEmptyState);

            id = R.id.rv_directories;
            RecyclerView rvDirectories = ViewBindings.findChildViewById(rootView, id);
            if (rvDirectories == null) {
                break missingId;
            }

            // The cast comes after both lookups; a root that is not a FrameLayout throws
            // ClassCastException here.
            return new FragmentStorageBinding((FrameLayout) rootView, binding_layoutEmptyState, rvDirectories);
        }
        // Reports the first unmatched id by resource name, such as "<package>:id/rv_directories".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
