/*
 * Binds the activity_sort layout: a top card, three image views, a RecyclerView and a title text
 * view. inflate creates the root from R.layout.activity_sort and hands it to bind. bind locates
 * each child by id and constructs the binding only when all six exist; otherwise it throws with
 * the first missing id. No further state is kept.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class ActivitySortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivGrid;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final RecyclerView rcvPreview;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The three AppCompatImageView parameters sit next to each other, so passing them out of order
   * would compile and silently swap ivBack, ivGrid and ivSave.
   */
  private ActivitySortBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardTop,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivGrid,
      @NonNull AppCompatImageView ivSave, @NonNull RecyclerView rcvPreview,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardTop = cardTop;
    this.ivBack = ivBack;
    this.ivGrid = ivGrid;
    this.ivSave = ivSave;
    this.rcvPreview = rcvPreview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the layout's own root. With true it would
    // return the parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.activity_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run card_top, iv_back, iv_grid, iv_save, rcv_preview, tv_title. A layout missing
    // both iv_save and tv_title reports iv_save.
    missingId: {
      id = R.id.card_top;
      CardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_grid;
      AppCompatImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.iv_save;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.rcv_preview;
      RecyclerView rcvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rcvPreview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after every child lookup has
      // returned a view.
      return new ActivitySortBinding((ConstraintLayout) rootView, cardTop, ivBack, ivGrid, ivSave,
          rcvPreview, tvTitle);
    }
    // Reached only by a break from the block, so id always names a view that was not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
