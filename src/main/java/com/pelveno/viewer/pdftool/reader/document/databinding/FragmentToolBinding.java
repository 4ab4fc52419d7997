/*
 * Wraps the fragment_tool layout, whose only required child is the RecyclerView rv_pdf_tools.
 * inflate builds the tree and passes its root to bind, which finds that list and stores it with
 * the root.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class FragmentToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPdfTools;

  private FragmentToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPdfTools) {
    this.rootView = rootView;
    this.rvPdfTools = rvPdfTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so bind always receives the layout root. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolBinding bind(@NonNull View rootView) {
    int id;
    // If rv_pdf_tools is absent, the break skips the return, and id is turned into its resource
    // name for the NullPointerException message below.
    missingId: {
      id = R.id.rv_pdf_tools;
      RecyclerView rvPdfTools = ViewBindings.findChildViewById(rootView, id);
      if (rvPdfTools == null) {
        break missingId;
      }

      return new FragmentToolBinding((ConstraintLayout) rootView, rvPdfTools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
