/*
 * Binds the shortcut test screen, whose root is a ScrollView holding four buttons and one status
 * TextView. inflate creates the layout and passes its root to bind, which looks up the five
 * children in order. The object is built only once all five are present; a missing one ends in a
 * NullPointerException naming its id.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class ActivityAppShortcutTestBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ScrollView; getRoot returns it for attaching to a
   * window or parent.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCreateDynamicShortcuts;

  @NonNull
  public final Button btnPinShortcut;

  @NonNull
  public final Button btnRemoveAllShortcuts;

  @NonNull
  public final Button btnTestShortcut;

  @NonNull
  public final TextView tvStatus;

  private ActivityAppShortcutTestBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCreateDynamicShortcuts, @NonNull Button btnPinShortcut,
      @NonNull Button btnRemoveAllShortcuts, @NonNull Button btnTestShortcut,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCreateDynamicShortcuts = btnCreateDynamicShortcuts;
    this.btnPinShortcut = btnPinShortcut;
    this.btnRemoveAllShortcuts = btnRemoveAllShortcuts;
    this.btnTestShortcut = btnTestShortcut;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppShortcutTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppShortcutTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_shortcut_test, parent, false);
    // A true flag with a null parent fails here with NullPointerException, so a parent must be
    // passed whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppShortcutTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The buttons are checked before tvStatus, so if several ids are absent the first in this
    // order is reported, for example btn_pin_shortcut when both it and tv_status are missing.
    missingId: {
      id = R.id.btn_create_dynamic_shortcuts;
      Button btnCreateDynamicShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateDynamicShortcuts == null) {
        break missingId;
      }

      id = R.id.btn_pin_shortcut;
      Button btnPinShortcut = ViewBindings.findChildViewById(rootView, id);
      if (btnPinShortcut == null) {
        break missingId;
      }

      id = R.id.btn_remove_all_shortcuts;
      Button btnRemoveAllShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAllShortcuts == null) {
        break missingId;
      }

      id = R.id.btn_test_shortcut;
      Button btnTestShortcut = ViewBindings.findChildViewById(rootView, id);
      if (btnTestShortcut == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; a different root type throws
      // ClassCastException even when all five children exist.
      return new ActivityAppShortcutTestBinding((ScrollView) rootView, btnCreateDynamicShortcuts,
          btnPinShortcut, btnRemoveAllShortcuts, btnTestShortcut, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
