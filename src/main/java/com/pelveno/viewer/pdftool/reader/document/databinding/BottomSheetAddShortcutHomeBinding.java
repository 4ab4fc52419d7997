/*
 * Binds the nine views of the bottom_sheet_add_shortcut_home layout, under a LinearLayout root, to
 * typed fields. These are two buttons, three dot views with their container, a RecyclerView and
 * two text views. inflate builds the view tree, and bind looks up every required id in a fixed
 * order. The object is created only when all nine views are present. The first missing view aborts
 * binding with a NullPointerException that carries its resource name.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

/**
 * Only bind can call the private constructor, and it does so after every lookup succeeded, so no
 * public field is null.
 */
public final class BottomSheetAddShortcutHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatTextView, so the view under btnCancel must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * dot1, dot2 and dot3 are plain View fields, so any view class at those ids passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final RecyclerView homeWidgetRcv;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetAddShortcutHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatButton btnOk, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull LinearLayout dotsContainer,
      @NonNull RecyclerView homeWidgetRcv, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dotsContainer = dotsContainer;
    this.homeWidgetRcv = homeWidgetRcv;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddShortcutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddShortcutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than parent.
    // Attaching when requested happens below; a null parent with a true flag throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_add_shortcut_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddShortcutHomeBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // The lookups run btnCancel, btnOk, dot1 to dot3, dotsContainer, home_widget_rcv, tvSubtitle,
    // tvTitle. Breaking out leaves id on whichever came first among the missing ones.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      // The generic lookup result is cast to AppCompatButton on assignment. A different view class
      // under btnOk throws ClassCastException instead of reaching the missing-id message.
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.home_widget_rcv;
      // This id is the only snake_case one in the list; the lookup depends on the layout using
      // exactly home_widget_rcv.
      RecyclerView homeWidgetRcv = ViewBindings.findChildViewById(rootView, id);
      if (homeWidgetRcv == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all nine lookups; a different root class
      // throws ClassCastException.
      return new BottomSheetAddShortcutHomeBinding((LinearLayout) rootView, btnCancel, btnOk, dot1,
          dot2, dot3, dotsContainer, homeWidgetRcv, tvSubtitle, tvTitle);
    }
    // For example, if dot2 and tvTitle are both absent, the loop stops at dot2, and the message
    // names dot2 only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
