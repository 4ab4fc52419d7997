/*
 * Binds the activity_premium_scan layout: a card, a back image, two LinearLayouts, two
 * RelativeLayouts and three text views. inflate produces the root from
 * R.layout.activity_premium_scan and hands it to bind. bind resolves all nine children and creates
 * the binding only when every one exists; otherwise it throws with the first absent id. Fields are
 * fixed at construction and never change afterwards.
 */
package com.ellaren.pdfscanner2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaren.pdfscanner2.R;

public final class ActivityPremiumScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout lnBottom;

  @NonNull
  public final LinearLayout lnContent;

  /**
   * Two RelativeLayout fields are bound, numbered 2 and 3, alongside three tvPremium text views.
   * This binding has no rnPremium1.
   */
  @NonNull
  public final RelativeLayout rnPremium2;

  @NonNull
  public final RelativeLayout rnPremium3;

  @NonNull
  public final AppCompatTextView tvPremium1;

  @NonNull
  public final AppCompatTextView tvPremium2;

  @NonNull
  public final AppCompatTextView tvPremium3;

  /**
   * Every argument is non-null because bind calls this only after all nine lookups succeeded.
   * Arguments are matched by position, so same-typed pairs such as lnBottom and lnContent must
   * stay in this order.
   */
  private ActivityPremiumScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardTop, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout lnBottom, @NonNull LinearLayout lnContent,
      @NonNull RelativeLayout rnPremium2, @NonNull RelativeLayout rnPremium3,
      @NonNull AppCompatTextView tvPremium1, @NonNull AppCompatTextView tvPremium2,
      @NonNull AppCompatTextView tvPremium3) {
    this.rootView = rootView;
    this.cardTop = cardTop;
    this.ivBack = ivBack;
    this.lnBottom = lnBottom;
    this.lnContent = lnContent;
    this.rnPremium2 = rnPremium2;
    this.rnPremium3 = rnPremium3;
    this.tvPremium1 = tvPremium1;
    this.tvPremium2 = tvPremium2;
    this.tvPremium3 = tvPremium3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params while still
    // returning this layout's own root, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_premium_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // R.id.card_top and R.id.iv_back are also used by other layouts in this package. Each search
    // stays inside this rootView, so a view with the same id on another screen is never matched.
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

      id = R.id.ln_bottom;
      // ln_bottom is bound as a LinearLayout here. A layout declaring it as another class would
      // throw ClassCastException at this assignment rather than break out of the block.
      LinearLayout lnBottom = ViewBindings.findChildViewById(rootView, id);
      if (lnBottom == null) {
        break missingId;
      }

      id = R.id.ln_content;
      LinearLayout lnContent = ViewBindings.findChildViewById(rootView, id);
      if (lnContent == null) {
        break missingId;
      }

      id = R.id.rn_premium_2;
      RelativeLayout rnPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (rnPremium2 == null) {
        break missingId;
      }

      id = R.id.rn_premium_3;
      RelativeLayout rnPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (rnPremium3 == null) {
        break missingId;
      }

      id = R.id.tv_premium_1;
      AppCompatTextView tvPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium1 == null) {
        break missingId;
      }

      id = R.id.tv_premium_2;
      AppCompatTextView tvPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium2 == null) {
        break missingId;
      }

      id = R.id.tv_premium_3;
      AppCompatTextView tvPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium3 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast is the last check, so a
      // non-ConstraintLayout root fails only after every child was found.
      return new ActivityPremiumScanBinding((ConstraintLayout) rootView, cardTop, ivBack, lnBottom,
          lnContent, rnPremium2, rnPremium3, tvPremium1, tvPremium2, tvPremium3);
    }
    // id still holds the value set just before the failed lookup. If only tv_premium_3 is missing,
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
