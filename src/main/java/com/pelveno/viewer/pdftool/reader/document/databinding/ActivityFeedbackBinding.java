/*
 * Wraps the feedback screen layout: a ConstraintLayout root holding two action buttons, two option
 * cards, an image, text views and a spacer view. inflate builds the tree and passes its root to
 * bind. bind resolves all eleven children by id in a fixed order before constructing the binding,
 * and the first one missing aborts with a NullPointerException carrying its resource name. After
 * construction the fields never change, and each refers to a view inside getRoot().
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDontUninstall;

  @NonNull
  public final AppCompatButton btnStillUninstall;

  @NonNull
  public final CardView cardDiscoverTools;

  @NonNull
  public final CardView cardTooManyAds;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LinearLayout llActionButtons;

  @NonNull
  public final LinearLayout llFeedbackOptions;

  /**
   * Declared as a plain View, so callers get no widget-specific methods. bind still requires it
   * like every other child, so dropping it from the layout makes binding fail.
   */
  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final TextView tvMainQuestion;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Receives only non-null views, because bind leaves through the label on any miss before
   * reaching this call.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDontUninstall, @NonNull AppCompatButton btnStillUninstall,
      @NonNull CardView cardDiscoverTools, @NonNull CardView cardTooManyAds,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivIllustration,
      @NonNull LinearLayout llActionButtons, @NonNull LinearLayout llFeedbackOptions,
      @NonNull View statusBarSpacer, @NonNull TextView tvMainQuestion,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnDontUninstall = btnDontUninstall;
    this.btnStillUninstall = btnStillUninstall;
    this.cardDiscoverTools = cardDiscoverTools;
    this.cardTooManyAds = cardTooManyAds;
    this.ivBack = ivBack;
    this.ivIllustration = ivIllustration;
    this.llActionButtons = llActionButtons;
    this.llFeedbackOptions = llFeedbackOptions;
    this.statusBarSpacer = statusBarSpacer;
    this.tvMainQuestion = tvMainQuestion;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment, leaving the root without container
   * layout params.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // needs; a supplied parent is used here only for layout params.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // parent must be non-null when this is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Eleven lookups run in this order, and only the first missing id is reported. For example, if
    // iv_back and tv_subtitle are both absent, the message names iv_back and tv_subtitle is never
    // looked up.
    missingId: {
      id = R.id.btn_dont_uninstall;
      // findChildViewById searches below rootView, not rootView itself, and returns null on no
      // match, which drives each break.
      AppCompatButton btnDontUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnDontUninstall == null) {
        break missingId;
      }

      id = R.id.btn_still_uninstall;
      AppCompatButton btnStillUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnStillUninstall == null) {
        break missingId;
      }

      id = R.id.card_discover_tools;
      CardView cardDiscoverTools = ViewBindings.findChildViewById(rootView, id);
      if (cardDiscoverTools == null) {
        break missingId;
      }

      id = R.id.card_too_many_ads;
      CardView cardTooManyAds = ViewBindings.findChildViewById(rootView, id);
      if (cardTooManyAds == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_illustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.ll_action_buttons;
      LinearLayout llActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llActionButtons == null) {
        break missingId;
      }

      id = R.id.ll_feedback_options;
      LinearLayout llFeedbackOptions = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackOptions == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.tv_main_question;
      TextView tvMainQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvMainQuestion == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // after all lookups have succeeded.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnDontUninstall,
          btnStillUninstall, cardDiscoverTools, cardTooManyAds, ivBack, ivIllustration,
          llActionButtons, llFeedbackOptions, statusBarSpacer, tvMainQuestion, tvSubtitle);
    }
    // Converts the id left by the break into its resource name so the thrown message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
