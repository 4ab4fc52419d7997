/*
 * Wraps the inflated remove-ads dialog layout and holds typed references to its views: three pay
 * buttons, four price panels, a progress image, a message text and three price views. The inflate
 * methods build the view tree from the layout resource and pass it to bind. bind looks up each
 * child by id in a fixed order. It either builds the binding or throws an exception naming the
 * first id it could not find.
 */
package com.weldator.ezpdflib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldator.ezpdflib.R;
import com.huawei.newad.views.PartialRemoveAdsPrice;

public final class DialogRemoveAdsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDialogRemoveAdsPay1;

  @NonNull
  public final AppCompatButton btnDialogRemoveAdsPay2;

  @NonNull
  public final AppCompatButton btnDialogRemoveAdsPay3;

  @NonNull
  public final PartialRemoveAdsPrice partialDialogRemoveAds1month;

  @NonNull
  public final PartialRemoveAdsPrice partialDialogRemoveAds3months;

  @NonNull
  public final PartialRemoveAdsPrice partialDialogRemoveAds6months;

  @NonNull
  public final PartialRemoveAdsPrice partialDialogRemoveAdsLifetime;

  @NonNull
  public final AppCompatImageView progressBar;

  @NonNull
  public final TextView tvDialogRemoveAdsMessage;

  @NonNull
  public final TextView tvDialogRemoveAdsPrice1;

  /**
   * Unlike price1, which is a TextView, price2 and price3 are typed AppCompatButton, and bind
   * looks them up with that type.
   */
  @NonNull
  public final AppCompatButton tvDialogRemoveAdsPrice2;

  @NonNull
  public final AppCompatButton tvDialogRemoveAdsPrice3;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private DialogRemoveAdsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDialogRemoveAdsPay1,
      @NonNull AppCompatButton btnDialogRemoveAdsPay2,
      @NonNull AppCompatButton btnDialogRemoveAdsPay3,
      @NonNull PartialRemoveAdsPrice partialDialogRemoveAds1month,
      @NonNull PartialRemoveAdsPrice partialDialogRemoveAds3months,
      @NonNull PartialRemoveAdsPrice partialDialogRemoveAds6months,
      @NonNull PartialRemoveAdsPrice partialDialogRemoveAdsLifetime,
      @NonNull AppCompatImageView progressBar, @NonNull TextView tvDialogRemoveAdsMessage,
      @NonNull TextView tvDialogRemoveAdsPrice1, @NonNull AppCompatButton tvDialogRemoveAdsPrice2,
      @NonNull AppCompatButton tvDialogRemoveAdsPrice3) {
    this.rootView = rootView;
    this.btnDialogRemoveAdsPay1 = btnDialogRemoveAdsPay1;
    this.btnDialogRemoveAdsPay2 = btnDialogRemoveAdsPay2;
    this.btnDialogRemoveAdsPay3 = btnDialogRemoveAdsPay3;
    this.partialDialogRemoveAds1month = partialDialogRemoveAds1month;
    this.partialDialogRemoveAds3months = partialDialogRemoveAds3months;
    this.partialDialogRemoveAds6months = partialDialogRemoveAds6months;
    this.partialDialogRemoveAdsLifetime = partialDialogRemoveAdsLifetime;
    this.progressBar = progressBar;
    this.tvDialogRemoveAdsMessage = tvDialogRemoveAdsMessage;
    this.tvDialogRemoveAdsPrice1 = tvDialogRemoveAdsPrice1;
    this.tvDialogRemoveAdsPrice2 = tvDialogRemoveAdsPrice2;
    this.tvDialogRemoveAdsPrice3 = tvDialogRemoveAdsPrice3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; passing parent only lets it build layout
    // params. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of an already inflated root and returns the binding, or throws
   * NullPointerException naming the first id that was not found.
   */
  @NonNull
  public static DialogRemoveAdsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw with id still set to the id that failed. For example, if the three pay
    // buttons are found but the one-month panel is not, the message names
    // partial_dialog_remove_ads__1month.
    missingId: {
      id = R.id.btn_dialog_remove_ads__pay1;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no child has the id.
      AppCompatButton btnDialogRemoveAdsPay1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRemoveAdsPay1 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_remove_ads__pay2;
      AppCompatButton btnDialogRemoveAdsPay2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRemoveAdsPay2 == null) {
        break missingId;
      }

      id = R.id.btn_dialog_remove_ads__pay3;
      AppCompatButton btnDialogRemoveAdsPay3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRemoveAdsPay3 == null) {
        break missingId;
      }

      id = R.id.partial_dialog_remove_ads__1month;
      PartialRemoveAdsPrice partialDialogRemoveAds1month = ViewBindings.findChildViewById(rootView, id);
      if (partialDialogRemoveAds1month == null) {
        break missingId;
      }

      id = R.id.partial_dialog_remove_ads__3months;
      PartialRemoveAdsPrice partialDialogRemoveAds3months = ViewBindings.findChildViewById(rootView, id);
      if (partialDialogRemoveAds3months == null) {
        break missingId;
      }

      id = R.id.partial_dialog_remove_ads__6months;
      PartialRemoveAdsPrice partialDialogRemoveAds6months = ViewBindings.findChildViewById(rootView, id);
      if (partialDialogRemoveAds6months == null) {
        break missingId;
      }

      id = R.id.partial_dialog_remove_ads__lifetime;
      PartialRemoveAdsPrice partialDialogRemoveAdsLifetime = ViewBindings.findChildViewById(rootView, id);
      if (partialDialogRemoveAdsLifetime == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AppCompatImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_dialog_remove_ads__message;
      TextView tvDialogRemoveAdsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRemoveAdsMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_remove_ads__price1;
      TextView tvDialogRemoveAdsPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRemoveAdsPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_remove_ads__price2;
      AppCompatButton tvDialogRemoveAdsPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRemoveAdsPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_remove_ads__price3;
      AppCompatButton tvDialogRemoveAdsPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRemoveAdsPrice3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogRemoveAdsBinding((LinearLayout) rootView, btnDialogRemoveAdsPay1,
          btnDialogRemoveAdsPay2, btnDialogRemoveAdsPay3, partialDialogRemoveAds1month,
          partialDialogRemoveAds3months, partialDialogRemoveAds6months,
          partialDialogRemoveAdsLifetime, progressBar, tvDialogRemoveAdsMessage,
          tvDialogRemoveAdsPrice1, tvDialogRemoveAdsPrice2, tvDialogRemoveAdsPrice3);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
