/*
 * Binds one intro page layout with a LinearLayout root to an image, a title and a subtitle. It
 * also exposes the root a second time as container. bind fails with the name of the first missing
 * view id. The inflate overloads inflate, optionally add the view to a parent, then bind.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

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

import com.pelveno.viewer.pdftool.reader.document.R;

public final class FragmentIntroBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView and getRoot(). bind assigns it straight from the root and does no id
     * lookup for it.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView ivIntro;

    @NonNull
    public final AppCompatTextView tvSubTitle;

    @NonNull
    public final AppCompatTextView tvTitle;

    private FragmentIntroBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull AppCompatImageView ivIntro, @NonNull AppCompatTextView tvSubTitle,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.ivIntro = ivIntro;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs layout params. The view is attached later, through addView, and
        // only when attachToParent is true; parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before a missing child can be reported.
            LinearLayout container = (LinearLayout) rootView;

            // Lookups run in the order iv_intro, tv_sub_title, tv_title; the first absent one is
            // the id reported.
            id = R.id.iv_intro;
            AppCompatImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
            if (ivIntro == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as the root and once as container.
            return new FragmentIntroBinding((LinearLayout) rootView, container, ivIntro, tvSubTitle, tvTitle);
        }
        // Builds the message from the full resource name of the id that failed, such as
        // "<package>:id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
