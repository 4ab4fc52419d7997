/*
 * Wraps the activity_file_manager layout. inflate builds the view tree and passes it to bind. bind
 * looks up five required children by id and, only if all of them exist, returns an object that
 * holds direct references to them. Callers then read the public fields instead of calling
 * findViewById again, and they use getRoot as the screen's content view. Every field is final and
 * is set once, so a binding always points at the same views as the tree it was built from.
 */
package com.cloud.filecloudmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.filecloudmanager.R;

public final class ActivityFileManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rcvAllFile;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already found every argument and none is
   * null.
   */
  private ActivityFileManagerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull CardView cardTop,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rcvAllFile,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.cardTop = cardTop;
    this.ivBack = ivBack;
    this.rcvAllFile = rcvAllFile;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast, so callers get the concrete layout type
    // without casting it again.
    return rootView;
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach, so the root's own layout params from the XML
    // are not applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching is done by hand below. If attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileManagerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The children are checked in a fixed order, btn_done first and tv_title last, so when several
    // are missing only the first one is named in the error.
    missingId: {
      id = R.id.btn_done;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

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

      id = R.id.rcv_all_file;
      RecyclerView rcvAllFile = ViewBindings.findChildViewById(rootView, id);
      if (rcvAllFile == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // LinearLayout fails with ClassCastException, not with the missing-view error.
      return new ActivityFileManagerBinding((LinearLayout) rootView, btnDone, cardTop, ivBack,
          rcvAllFile, tvTitle);
    }
    // getResourceName turns the numeric id that failed into its full package:type/entry name for
    // the message, for example the entry iv_back when that view was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
