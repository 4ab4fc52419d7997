/*
 * Wraps the home_widget1 layout: a LinearLayout root holding four action children and a search
 * chip. inflate builds the tree and hands its root to bind. bind looks up each child by id in a
 * fixed order and stops at the first one that is absent, reporting its resource name in a
 * NullPointerException. On success every field is non-null.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class HomeWidget1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionFavorite;

  @NonNull
  public final LinearLayout actionHome;

  @NonNull
  public final LinearLayout actionRecent;

  @NonNull
  public final LinearLayout actionTools;

  /**
   * Always the same object as the private root, because bind assigns the cast root here and does
   * not look it up.
   */
  @NonNull
  public final LinearLayout homeWidget1Content;

  @NonNull
  public final LinearLayout searchChip;

  private HomeWidget1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionFavorite, @NonNull LinearLayout actionHome,
      @NonNull LinearLayout actionRecent, @NonNull LinearLayout actionTools,
      @NonNull LinearLayout homeWidget1Content, @NonNull LinearLayout searchChip) {
    this.rootView = rootView;
    this.actionFavorite = actionFavorite;
    this.actionHome = actionHome;
    this.actionRecent = actionRecent;
    this.actionTools = actionTools;
    this.homeWidget1Content = homeWidget1Content;
    this.searchChip = searchChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidget1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWidget1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.home_widget1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidget1Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves the missing view's id ready for
    // the message below.
    int id;
    missingId: {
      id = R.id.actionFavorite;
      LinearLayout actionFavorite = ViewBindings.findChildViewById(rootView, id);
      if (actionFavorite == null) {
        break missingId;
      }

      id = R.id.actionHome;
      LinearLayout actionHome = ViewBindings.findChildViewById(rootView, id);
      if (actionHome == null) {
        break missingId;
      }

      id = R.id.actionRecent;
      LinearLayout actionRecent = ViewBindings.findChildViewById(rootView, id);
      if (actionRecent == null) {
        break missingId;
      }

      id = R.id.actionTools;
      LinearLayout actionTools = ViewBindings.findChildViewById(rootView, id);
      if (actionTools == null) {
        break missingId;
      }

      // No lookup is needed because this field names the root itself. This step can never take the
      // missing-id path, and id keeps the value from the previous step.
      LinearLayout homeWidget1Content = (LinearLayout) rootView;

      id = R.id.searchChip;
      LinearLayout searchChip = ViewBindings.findChildViewById(rootView, id);
      if (searchChip == null) {
        break missingId;
      }

      // Both fields get the same cast root, which must be a LinearLayout. Any other root type
      // throws ClassCastException and not the missing-view error.
      return new HomeWidget1Binding((LinearLayout) rootView, actionFavorite, actionHome,
          actionRecent, actionTools, homeWidget1Content, searchChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
