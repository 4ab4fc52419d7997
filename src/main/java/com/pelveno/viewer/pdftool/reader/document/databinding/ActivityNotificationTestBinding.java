/*
 * Maps the activity_notification_test layout onto typed fields: four buttons and one status text
 * view under a LinearLayout root. inflate parses the layout and always finishes in bind. bind
 * checks each required id in a fixed order and builds the object only when every view exists.
 * Otherwise it throws, naming the first id whose view could not be found.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Instances come only from bind through the private constructor, so each public field is set once
 * and is never null.
 */
public final class ActivityNotificationTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelNotification;

  @NonNull
  public final Button btnRequestPermission;

  @NonNull
  public final Button btnShowNotification;

  @NonNull
  public final Button btnTestStartupNotification;

  @NonNull
  public final TextView tvStatus;

  private ActivityNotificationTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelNotification, @NonNull Button btnRequestPermission,
      @NonNull Button btnShowNotification, @NonNull Button btnTestStartupNotification,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCancelNotification = btnCancelNotification;
    this.btnRequestPermission = btnRequestPermission;
    this.btnShowNotification = btnShowNotification;
    this.btnTestStartupNotification = btnTestStartupNotification;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was handed to bind, which is the outermost view of the layout.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater. That way root is always
    // the layout's own top view, which bind needs, and parent still shapes its layout params.
    // Passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_notification_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationTestBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // If several views are missing, only the first in this order is reported. For example, with
    // both btn_show_notification and tv_status absent, the message names btn_show_notification.
    missingId: {
      id = R.id.btn_cancel_notification;
      // The generic result is cast to Button when assigned, so a view of another class under this
      // id throws ClassCastException instead of breaking out.
      Button btnCancelNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelNotification == null) {
        break missingId;
      }

      id = R.id.btn_request_permission;
      Button btnRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestPermission == null) {
        break missingId;
      }

      id = R.id.btn_show_notification;
      Button btnShowNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnShowNotification == null) {
        break missingId;
      }

      id = R.id.btn_test_startup_notification;
      Button btnTestStartupNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnTestStartupNotification == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another root class fails here after
      // all lookups succeeded.
      return new ActivityNotificationTestBinding((LinearLayout) rootView, btnCancelNotification,
          btnRequestPermission, btnShowNotification, btnTestStartupNotification, tvStatus);
    }
    // id still holds the value set by the step that broke out, so the name matches the failing
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
