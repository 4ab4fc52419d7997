/*
 * Binds the home screen: the control bar (title, search, sort, settings), the search bar, the four-page pager, the create-file button and the bottom navigation.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.ui.view.NonSwipeViewPager;

/**
 * Gives typed access to the eleven views of activity_main that bind looks up. Instances exist only
 * after every lookup succeeds, so no field is ever null.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * findChildViewById looks at any depth below the root, though not at the root itself. This
     * container and the views after it are therefore found whether or not they are nested in each
     * other.
     */
    @NonNull
    public final ConstraintLayout ctrControl;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final AppCompatImageView ivSort;

    @NonNull
    public final AppCompatImageView ivSettings;

    @NonNull
    public final ConstraintLayout ctrSearch;

    @NonNull
    public final AppCompatImageView ivBackSearch;

    /**
     * Typed as AppCompatEditText, so the view under edtSearch must be that class or a subclass of
     * it.
     */
    @NonNull
    public final AppCompatEditText edtSearch;

    /**
     * The field type ties this binding to the app's own NonSwipeViewPager class.
     */
    @NonNull
    public final NonSwipeViewPager viewPager;

    @NonNull
    public final AppCompatImageView btnCreateFile;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * Called only from bind, after all eleven lookups have returned non-null views.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ctrControl, @NonNull TextView tvAppName, @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSort, @NonNull AppCompatImageView ivSettings, @NonNull ConstraintLayout ctrSearch, @NonNull AppCompatImageView ivBackSearch, @NonNull AppCompatEditText edtSearch, @NonNull NonSwipeViewPager viewPager, @NonNull AppCompatImageView btnCreateFile, @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.ctrControl = ctrControl;
        this.tvAppName = tvAppName;
        this.ivSearch = ivSearch;
        this.ivSort = ivSort;
        this.ivSettings = ivSettings;
        this.ctrSearch = ctrSearch;
        this.ivBackSearch = ivBackSearch;
        this.edtSearch = edtSearch;
        this.viewPager = viewPager;
        this.btnCreateFile = btnCreateFile;
        this.bottomNavigation = bottomNavigation;
    }

    /**
     * Returns the inflated root itself, so the caller attaches this one view to show the whole
     * layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root instead of the parent, so bind
        // gets the view it must search.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Adding happens only after inflating, and it requires parent to be non-null when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress and is read after the block when a view is
        // missing.
        int id;
        // Lookups run in a fixed order from ctrControl to bottomNavigation. If several views are
        // missing, the message names the earliest one, for example ctrControl before
        // bottomNavigation.
        missingId: {
            id = R.id.ctrControl;
            ConstraintLayout ctrControl = ViewBindings.findChildViewById(rootView, id);
            if (ctrControl == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ivSort;
            AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
            if (ivSort == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.ctrSearch;
            ConstraintLayout ctrSearch = ViewBindings.findChildViewById(rootView, id);
            if (ctrSearch == null) {
                break missingId;
            }

            id = R.id.ivBackSearch;
            AppCompatImageView ivBackSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivBackSearch == null) {
                break missingId;
            }

            id = R.id.edtSearch;
            AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // The generic lookup casts to NonSwipeViewPager at this assignment, so a view of
            // another class throws ClassCastException here rather than giving null.
            NonSwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.btnCreateFile;
            AppCompatImageView btnCreateFile = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateFile == null) {
                break missingId;
            }

            id = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityMainBinding((ConstraintLayout) rootView, ctrControl, tvAppName, ivSearch, ivSort, ivSettings, ctrSearch, ivBackSearch, edtSearch, viewPager, btnCreateFile, bottomNavigation);
        }
        // Example: if only bottomNavigation is absent, the ten earlier lookups pass, id equals
        // R.id.bottomNavigation, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the id's name, not as a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
