/*
 * Binds the item_sort layout: its ConstraintLayout root, a CardView, two AppCompatImageViews and
 * an AppCompatTextView. Callers use inflate, which builds the tree and calls bind, or call bind on
 * an existing view. bind checks the four children in a fixed order and creates the object only
 * when all are found, so each public field stays non-null. A missing child triggers a
 * NullPointerException naming its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class ItemSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardPage;

  @NonNull
  public final AppCompatImageView ivPage;

  @NonNull
  public final AppCompatImageView ivRemove;

  @NonNull
  public final AppCompatTextView tvIndex;

  private ItemSortBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardPage,
      @NonNull AppCompatImageView ivPage, @NonNull AppCompatImageView ivRemove,
      @NonNull AppCompatTextView tvIndex) {
    this.rootView = rootView;
    this.cardPage = cardPage;
    this.ivPage = ivPage;
    this.ivRemove = ivRemove;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching lets inflate return the item root that bind needs, while parent still provides
    // layout params. Attaching is done afterwards, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control jumps past the return with id still set to the missing child,
    // for example iv_remove after card_page and iv_page were found.
    missingId: {
      id = R.id.card_page;
      CardView cardPage = ViewBindings.findChildViewById(rootView, id);
      if (cardPage == null) {
        break missingId;
      }

      id = R.id.iv_page;
      AppCompatImageView ivPage = ViewBindings.findChildViewById(rootView, id);
      if (ivPage == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tv_index;
      AppCompatTextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException even
      // when all children exist.
      return new ItemSortBinding((ConstraintLayout) rootView, cardPage, ivPage, ivRemove, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
