/*
 * Wraps the fragment_tab_home layout in typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up thirteen child views by id and stores them in an immutable holder.
 * A caller can also call bind directly on a tree it already inflated; both paths run the same
 * missing-view check. An instance exists only after every lookup succeeded, so all fields are
 * non-null for its whole life.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class FragmentTabHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires; bind casts it to
   * ConstraintLayout, so the layout root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ConstraintLayout ctrPermission;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final LinearLayout lnTab;

  @NonNull
  public final AppCompatTextView tvAll;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvExcel;

  @NonNull
  public final AppCompatTextView tvPdf;

  @NonNull
  public final AppCompatTextView tvPpt;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTxt;

  @NonNull
  public final AppCompatTextView tvWord;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against the tree.
   */
  private FragmentTabHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull ConstraintLayout ctrPermission,
      @NonNull AppCompatImageView ivHome, @NonNull LinearLayout lnTab,
      @NonNull AppCompatTextView tvAll, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvExcel, @NonNull AppCompatTextView tvPdf,
      @NonNull AppCompatTextView tvPpt, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTxt, @NonNull AppCompatTextView tvWord,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ctrPermission = ctrPermission;
    this.ivHome = ivHome;
    this.lnTab = lnTab;
    this.tvAll = tvAll;
    this.tvDescription = tvDescription;
    this.tvExcel = tvExcel;
    this.tvPdf = tvPdf;
    this.tvPpt = tvPpt;
    this.tvTitle = tvTitle;
    this.tvTxt = tvTxt;
    this.tvWord = tvWord;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself and not the
    // parent, and bind receives the right view. A non-null parent still lets the root's XML layout
    // attributes become matching layout params.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails the break leaves it holding exactly the id
    // that was missing.
    int id;
    // Any null lookup breaks out of this labelled block to the error path below. The return inside
    // runs only when all thirteen views are found.
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ctrPermission;
      ConstraintLayout ctrPermission = ViewBindings.findChildViewById(rootView, id);
      if (ctrPermission == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ln_tab;
      LinearLayout lnTab = ViewBindings.findChildViewById(rootView, id);
      if (lnTab == null) {
        break missingId;
      }

      id = R.id.tv_all;
      AppCompatTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_excel;
      AppCompatTextView tvExcel = ViewBindings.findChildViewById(rootView, id);
      if (tvExcel == null) {
        break missingId;
      }

      id = R.id.tv_pdf;
      AppCompatTextView tvPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPdf == null) {
        break missingId;
      }

      id = R.id.tv_ppt;
      AppCompatTextView tvPpt = ViewBindings.findChildViewById(rootView, id);
      if (tvPpt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      AppCompatTextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new FragmentTabHomeBinding((ConstraintLayout) rootView, btnContinue, ctrPermission,
          ivHome, lnTab, tvAll, tvDescription, tvExcel, tvPdf, tvPpt, tvTitle, tvTxt, tvWord,
          viewPager);
    }
    // Turns the failing int into its resource name, so a missing ln_tab is reported by the name
    // resolved for R.id.ln_tab and not as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
