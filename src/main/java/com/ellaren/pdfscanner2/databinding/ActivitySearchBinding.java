/*
 * Binds the activity_search layout: a top card, an AppCompatEditText, two image views and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind requires all five children
 * and, if one is absent, throws an exception naming the first missing id. The binding holds only
 * these view references and adds no behavior of its own.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView crvTop;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  /**
   * The RecyclerView is only looked up here. No adapter or layout manager is set, so the caller
   * must attach both before it can show any items.
   */
  @NonNull
  public final RecyclerView rcvListFile;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull CardView crvTop,
      @NonNull AppCompatEditText edtSearch, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClearSearch, @NonNull RecyclerView rcvListFile) {
    this.rootView = rootView;
    this.crvTop = crvTop;
    this.edtSearch = edtSearch;
    this.ivBack = ivBack;
    this.ivClearSearch = ivClearSearch;
    this.rcvListFile = rcvListFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching, when requested, happens on the next
    // line, so attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Five lookups in alphabetical field order. If both edt_search and rcv_list_file are missing,
    // the error reports edt_search because it is checked first.
    missingId: {
      id = R.id.crv_top;
      CardView crvTop = ViewBindings.findChildViewById(rootView, id);
      if (crvTop == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.rcv_list_file;
      // rcvListFile is the last check, so a null here means the other four views were all found.
      RecyclerView rcvListFile = ViewBindings.findChildViewById(rootView, id);
      if (rcvListFile == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, crvTop, edtSearch, ivBack,
          ivClearSearch, rcvListFile);
    }
    // Resolving the name needs the root's Resources. An id absent from those resources would make
    // getResourceName throw its own exception instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
