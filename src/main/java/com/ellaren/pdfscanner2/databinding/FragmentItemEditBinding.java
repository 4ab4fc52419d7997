/*
 * Binds the fragment_item_edit layout: it keeps the ConstraintLayout root, a CardView, a
 * CropImageView from the smartcropper library, an AppCompatImageView and a CircularProgressBar.
 * The inflate overloads build the view tree and then pass it to bind. bind checks each child in
 * turn and returns an instance only when all four are present, so every public field is non-null
 * for the life of the object. A missing child ends the call with a NullPointerException that
 * carries that child's resource name.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class FragmentItemEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPage;

  @NonNull
  public final CropImageView imCrop;

  @NonNull
  public final AppCompatImageView imRemove;

  @NonNull
  public final CircularProgressBar progressBar;

  private FragmentItemEditBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvPage,
      @NonNull CropImageView imCrop, @NonNull AppCompatImageView imRemove,
      @NonNull CircularProgressBar progressBar) {
    this.rootView = rootView;
    this.cvPage = cvPage;
    this.imCrop = imCrop;
    this.imRemove = imRemove;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to resolve the root's layout_ attributes against, so
    // callers that need those params should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root instead of parent.
    // attachToParent true then adds the root by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path; id then still holds
    // the id that failed, for example im_remove when the crop view was found but the remove icon
    // was not.
    missingId: {
      id = R.id.cv_page;
      CardView cvPage = ViewBindings.findChildViewById(rootView, id);
      if (cvPage == null) {
        break missingId;
      }

      id = R.id.im_crop;
      CropImageView imCrop = ViewBindings.findChildViewById(rootView, id);
      if (imCrop == null) {
        break missingId;
      }

      id = R.id.im_remove;
      AppCompatImageView imRemove = ViewBindings.findChildViewById(rootView, id);
      if (imRemove == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root fails with
      // ClassCastException even when all four children were found.
      return new FragmentItemEditBinding((ConstraintLayout) rootView, cvPage, imCrop, imRemove,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
