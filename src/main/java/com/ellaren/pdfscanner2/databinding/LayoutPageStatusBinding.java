/*
 * Wraps the layout_page_status layout, whose LinearLayout root holds next-page and previous-page
 * image views and a page text view. Both inflate overloads end in bind, which finds the three
 * children by id and builds the instance only when all of them exist. The lnPageStatus field is
 * not a separate child. It is the root itself, so lnPageStatus and getRoot() refer to the same
 * object.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class LayoutPageStatusBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final AppCompatImageView imNextPage;

    @NonNull public final AppCompatImageView imPreviousPage;

    /**
     * This field holds the root view, the same object that getRoot() returns.
     */
    @NonNull public final LinearLayout lnPageStatus;

    @NonNull public final AppCompatTextView tvPage;

    private LayoutPageStatusBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imNextPage, @NonNull AppCompatImageView imPreviousPage,
            @NonNull LinearLayout lnPageStatus, @NonNull AppCompatTextView tvPage) {
        this.rootView = rootView;
        this.imNextPage = imNextPage;
        this.imPreviousPage = imPreviousPage;
        this.lnPageStatus = lnPageStatus;
        this.tvPage = tvPage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPageStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPageStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attaching is done with addView and only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_page_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPageStatusBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The lookup order is im_next_page, im_previous_page, tv_page. If tv_page is missing but
        // both image views are present, the break happens with id set to tv_page, so the message
        // names it.
        missingId: {
            id = R.id.im_next_page;
            AppCompatImageView imNextPage = ViewBindings.findChildViewById(rootView, id);
            if (imNextPage == null) {
                break missingId;
            }

            id = R.id.im_previous_page;
            AppCompatImageView imPreviousPage = ViewBindings.findChildViewById(rootView, id);
            if (imPreviousPage == null) {
                break missingId;
            }

            // No lookup is made here. The root is reused as lnPageStatus, so id stays at
            // im_previous_page and nothing can be reported missing for this field.
            LinearLayout lnPageStatus = (LinearLayout) rootView;

            id = R.id.tv_page;
            AppCompatTextView tvPage = ViewBindings.findChildViewById(rootView, id);
            if (tvPage == null) {
                break missingId;
            }

            // The root is cast twice, once for rootView and once for lnPageStatus, and both casts
            // require it to be a LinearLayout.
            return new LayoutPageStatusBinding((LinearLayout) rootView, imNextPage, imPreviousPage,
                    lnPageStatus, tvPage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
