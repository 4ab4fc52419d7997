/*
 * Binds the camera book fragment layout, a ConstraintLayout root with one required RecyclerView.
 * inflate loads R.layout.fragment_camera_book and passes it to bind. bind casts the root, looks up
 * rcv_photo, and throws a NullPointerException naming that id if it is absent.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class FragmentCameraBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to it rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rcvPhoto;

  private FragmentCameraBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView rcvPhoto) {
    this.rootView = rootView;
    this.container = container;
    this.rcvPhoto = rcvPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the root view is returned rather than the parent.
    View root = inflater.inflate(R.layout.fragment_camera_book, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBookBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported.
    int id;
    missingId: {
      // Casting before the lookup makes a wrong root type fail with ClassCastException ahead of
      // the missing-id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rcv_photo;
      RecyclerView rcvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rcvPhoto == null) {
        break missingId;
      }

      return new FragmentCameraBookBinding((ConstraintLayout) rootView, container, rcvPhoto);
    }
    // Only rcv_photo can be missing, so the message always names R.id.rcv_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
