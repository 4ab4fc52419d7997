/*
 * Binds the camera document fragment layout to its ConstraintLayout root and its single
 * RecyclerView, rcv_photo. inflate loads R.layout.fragment_camera_document and defers to bind,
 * which performs the one lookup and the root cast. Unlike the book variant, there is no container
 * alias for the root.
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

public final class FragmentCameraDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvPhoto;

  /**
   * Called only from bind with a found rcvPhoto, so both fields are non-null.
   */
  private FragmentCameraDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvPhoto) {
    this.rootView = rootView;
    this.rcvPhoto = rcvPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, not the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_camera_document, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraDocumentBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block and is reported.
    int id;
    // With one lookup, the reported id can only be R.id.rcv_photo.
    missingId: {
      id = R.id.rcv_photo;
      RecyclerView rcvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rcvPhoto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCameraDocumentBinding((ConstraintLayout) rootView, rcvPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
