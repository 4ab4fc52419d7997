/*
 * Binds the activity_ocr layout, the largest here, whose sixteen child views mix a
 * LottieAnimationView, cards, nested ConstraintLayouts, a NestedScrollView, a RelativeLayout and
 * five text views. inflate builds the tree from R.layout.activity_ocr and passes it to bind. bind
 * resolves every id and then either builds the object in one constructor call or throws if any
 * child is absent. Once built, the binding only exposes the views and holds no state beyond these
 * references.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ellaren.pdfscanner2.R;

public final class ActivityOcrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound with the LottieAnimationView type. If the layout declared this id as a different view
   * class, the typed lookup in bind would fail with ClassCastException instead of taking the
   * missing-view path.
   */
  @NonNull
  public final LottieAnimationView animScan;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final ConstraintLayout ctrAnimScan;

  @NonNull
  public final ConstraintLayout ctrToolbar;

  @NonNull
  public final CardView cvPage;

  @NonNull
  public final AppCompatImageView imClose;

  @NonNull
  public final AppCompatImageView imHome;

  @NonNull
  public final AppCompatImageView imPicture;

  /**
   * lnBottom is a ConstraintLayout here, while ActivityPremiumScanBinding binds the same
   * R.id.ln_bottom as a LinearLayout. The id is shared, but each layout decides the view type, so
   * one binding's field type says nothing about the other's.
   */
  @NonNull
  public final ConstraintLayout lnBottom;

  /**
   * findChildViewById searches all descendants of the root, not just direct children. Views placed
   * inside this scroll view or any other container are reached by the same call.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rnBottom;

  @NonNull
  public final AppCompatTextView tvCompare;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvScan;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * bind passes these seventeen arguments by position. Reordering parameters of the same type,
   * such as the five AppCompatTextViews, would silently swap fields without any compile error.
   */
  private ActivityOcrBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animScan, @NonNull CardView cardTop,
      @NonNull ConstraintLayout ctrAnimScan, @NonNull ConstraintLayout ctrToolbar,
      @NonNull CardView cvPage, @NonNull AppCompatImageView imClose,
      @NonNull AppCompatImageView imHome, @NonNull AppCompatImageView imPicture,
      @NonNull ConstraintLayout lnBottom, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout rnBottom, @NonNull AppCompatTextView tvCompare,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvResult,
      @NonNull AppCompatTextView tvScan, @NonNull AppCompatTextView tvShare) {
    this.rootView = rootView;
    this.animScan = animScan;
    this.cardTop = cardTop;
    this.ctrAnimScan = ctrAnimScan;
    this.ctrToolbar = ctrToolbar;
    this.cvPage = cvPage;
    this.imClose = imClose;
    this.imHome = imHome;
    this.imPicture = imPicture;
    this.lnBottom = lnBottom;
    this.nestedScrollView = nestedScrollView;
    this.rnBottom = rnBottom;
    this.tvCompare = tvCompare;
    this.tvCopy = tvCopy;
    this.tvResult = tvResult;
    this.tvScan = tvScan;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root itself. Passing true would
    // return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id first and then looks it up. That order lets the code after the block
    // report the exact child that failed. With sixteen checks, a missing tv_share is reached only
    // after the other fifteen succeed.
    missingId: {
      id = R.id.anim_scan;
      LottieAnimationView animScan = ViewBindings.findChildViewById(rootView, id);
      if (animScan == null) {
        break missingId;
      }

      id = R.id.card_top;
      CardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.ctr_anim_scan;
      ConstraintLayout ctrAnimScan = ViewBindings.findChildViewById(rootView, id);
      if (ctrAnimScan == null) {
        break missingId;
      }

      id = R.id.ctr_toolbar;
      ConstraintLayout ctrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctrToolbar == null) {
        break missingId;
      }

      id = R.id.cv_page;
      CardView cvPage = ViewBindings.findChildViewById(rootView, id);
      if (cvPage == null) {
        break missingId;
      }

      id = R.id.im_close;
      AppCompatImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.im_home;
      AppCompatImageView imHome = ViewBindings.findChildViewById(rootView, id);
      if (imHome == null) {
        break missingId;
      }

      id = R.id.im_picture;
      AppCompatImageView imPicture = ViewBindings.findChildViewById(rootView, id);
      if (imPicture == null) {
        break missingId;
      }

      id = R.id.ln_bottom;
      ConstraintLayout lnBottom = ViewBindings.findChildViewById(rootView, id);
      if (lnBottom == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rn_bottom;
      RelativeLayout rnBottom = ViewBindings.findChildViewById(rootView, id);
      if (rnBottom == null) {
        break missingId;
      }

      id = R.id.tv_compare;
      AppCompatTextView tvCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      AppCompatTextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Construction happens only inside the labeled block, so reaching the code after it always
      // means some lookup returned null.
      return new ActivityOcrBinding((ConstraintLayout) rootView, animScan, cardTop, ctrAnimScan,
          ctrToolbar, cvPage, imClose, imHome, imPicture, lnBottom, nestedScrollView, rnBottom,
          tvCompare, tvCopy, tvResult, tvScan, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound object.
    // The message names only the first missing id, even when later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
