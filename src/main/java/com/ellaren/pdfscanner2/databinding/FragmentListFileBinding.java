/*
 * Binds the fragment_list_file layout, giving typed access to a RelativeLayout and a RecyclerView
 * under a ConstraintLayout root. The inflate overloads create the views and hand the root to bind.
 * bind resolves both children by id before it constructs the object, so the fields are never null
 * once it returns. If either child is missing, it throws with that child's resource name.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class FragmentListFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutNoDocument;

  @NonNull
  public final RecyclerView rcvListFile;

  private FragmentListFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutNoDocument, @NonNull RecyclerView rcvListFile) {
    this.rootView = rootView;
    this.layoutNoDocument = layoutNoDocument;
    this.rcvListFile = rcvListFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind needs; parent is used only for
    // layout params until addView runs, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListFileBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a failure on rcv_list_file reports that id and not
    // layout_no_document.
    missingId: {
      id = R.id.layout_no_document;
      RelativeLayout layoutNoDocument = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDocument == null) {
        break missingId;
      }

      id = R.id.rcv_list_file;
      RecyclerView rcvListFile = ViewBindings.findChildViewById(rootView, id);
      if (rcvListFile == null) {
        break missingId;
      }

      // Only children are looked up; the root is taken as it is and cast, so a root of another
      // type throws ClassCastException.
      return new FragmentListFileBinding((ConstraintLayout) rootView, layoutNoDocument, rcvListFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
