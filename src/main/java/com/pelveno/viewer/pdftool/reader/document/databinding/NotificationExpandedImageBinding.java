/*
 * Binds the views of the notification_expanded_image layout to typed fields. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind looks up each required child
 * by ID and constructs the binding only when all five are found. The root must be a LinearLayout,
 * since bind casts it. A missing child stops the lookups and raises an exception naming that ID's
 * resource name.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class NotificationExpandedImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView notiBtn;

  @NonNull
  public final TextView notiDescription;

  @NonNull
  public final ImageView notiImage;

  @NonNull
  public final TextView notiTitle;

  private NotificationExpandedImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView notiBtn,
      @NonNull TextView notiDescription, @NonNull ImageView notiImage,
      @NonNull TextView notiTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.notiBtn = notiBtn;
    this.notiDescription = notiDescription;
    this.notiImage = notiImage;
    this.notiTitle = notiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationExpandedImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationExpandedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the attach argument false, so the parent only supplies layout params;
    // attaching is done by the addView below instead, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notification_expanded_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationExpandedImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so on the first null result the labeled
    // break leaves id holding the missing view's ID for the error message after the block.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.noti_btn;
      TextView notiBtn = ViewBindings.findChildViewById(rootView, id);
      if (notiBtn == null) {
        break missingId;
      }

      id = R.id.noti_description;
      TextView notiDescription = ViewBindings.findChildViewById(rootView, id);
      if (notiDescription == null) {
        break missingId;
      }

      id = R.id.noti_image;
      ImageView notiImage = ViewBindings.findChildViewById(rootView, id);
      if (notiImage == null) {
        break missingId;
      }

      id = R.id.noti_title;
      TextView notiTitle = ViewBindings.findChildViewById(rootView, id);
      if (notiTitle == null) {
        break missingId;
      }

      return new NotificationExpandedImageBinding((LinearLayout) rootView, llContent, notiBtn,
          notiDescription, notiImage, notiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
