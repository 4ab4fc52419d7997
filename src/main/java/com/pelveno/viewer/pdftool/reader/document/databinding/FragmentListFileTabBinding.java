/*
 * Binds a file-list tab layout: a FrameLayout root holding a RecyclerView of documents and an
 * included empty-state layout. bind finds the empty-state view first and wraps it in its own
 * LayoutEmptyStateBinding. It then finds the RecyclerView and throws with the first missing id if
 * either is absent. The inflate overloads inflate, optionally attach, then bind.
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

public final class FragmentListFileTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A nested binding for the empty-state include, not a view. Reach its views through this
     * object, and its root through its getRoot.
     */
    @NonNull
    public final LayoutEmptyStateBinding layoutEmptyState;

    @NonNull
    public final RecyclerView rvAllDocuments;

    private FragmentListFileTabBinding(@NonNull FrameLayout rootView, @NonNull LayoutEmptyStateBinding layoutEmptyState,
            @NonNull RecyclerView rvAllDocuments) {
        this.rootView = rootView;
        this.layoutEmptyState = layoutEmptyState;
        this.rvAllDocuments = rvAllDocuments;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListFileTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListFileTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the root is returned. A true attachToParent needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.fragment_list_file_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListFileTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_empty_state;
            // Typed as View because only the included layout's root is needed here; its own
            // children are resolved by the nested bind.
            View layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyState == null) {
                break missingId;
            }
            // Runs before the RecyclerView lookup, so anything this nested bind throws surfaces
            // before rv_all_documents is checked.
            LayoutEmptyStateBinding binding_layoutEmptyState = LayoutEmptyStateBinding.bind(layoutEmptyState);

            id = R.id.rv_all_documents;
            RecyclerView rvAllDocuments = ViewBindings.findChildViewById(rootView, id);
            if (rvAllDocuments == null) {
                break missingId;
            }

            // The FrameLayout cast comes last; a root of another class fails here with
            // ClassCastException.
            return new FragmentListFileTabBinding((FrameLayout) rootView, binding_layoutEmptyState, rvAllDocuments);
        }
        // Names the first missing id, for example "<package>:id/rv_all_documents", in the
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
