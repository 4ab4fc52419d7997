/*
 * Wraps the home_widget3 layout: a LinearLayout root holding a divider, a content container, a
 * search chip and two item rows. Each row carries an ImageView and three TextViews with ids ending
 * txtFileName, txtFileDate and txtFileSize. inflate builds the tree and passes its root to bind.
 * bind resolves thirteen children in a fixed order and returns an immutable holder. The two rows
 * are separate fields and not a list, so code that fills them must set the item1 and item2 views
 * one by one. The first absent view ends bind with a NullPointerException naming its id.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class HomeWidget3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout divider;

  /**
   * Holds the root itself and not a child. bind assigns the cast root here, so this field is
   * always the same object as getRoot().
   */
  @NonNull
  public final LinearLayout homeWidget1Content;

  /**
   * Unlike homeWidget1Content, this one is found by id under the root, so its absence makes bind
   * fail.
   */
  @NonNull
  public final LinearLayout homeWidget3Content;

  @NonNull
  public final LinearLayout homeWidget3Item1;

  @NonNull
  public final ImageView homeWidget3Item1ImgFile;

  @NonNull
  public final TextView homeWidget3Item1TxtFileDate;

  @NonNull
  public final TextView homeWidget3Item1TxtFileName;

  @NonNull
  public final TextView homeWidget3Item1TxtFileSize;

  @NonNull
  public final LinearLayout homeWidget3Item2;

  @NonNull
  public final ImageView homeWidget3Item2ImgFile;

  @NonNull
  public final TextView homeWidget3Item2TxtFileDate;

  @NonNull
  public final TextView homeWidget3Item2TxtFileName;

  @NonNull
  public final TextView homeWidget3Item2TxtFileSize;

  @NonNull
  public final LinearLayout searchChip;

  /**
   * Reached only from bind after all thirteen lookups succeeded, so no field is ever null.
   */
  private HomeWidget3Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout divider,
      @NonNull LinearLayout homeWidget1Content, @NonNull LinearLayout homeWidget3Content,
      @NonNull LinearLayout homeWidget3Item1, @NonNull ImageView homeWidget3Item1ImgFile,
      @NonNull TextView homeWidget3Item1TxtFileDate,
      @NonNull TextView homeWidget3Item1TxtFileName,
      @NonNull TextView homeWidget3Item1TxtFileSize,
      @NonNull LinearLayout homeWidget3Item2, @NonNull ImageView homeWidget3Item2ImgFile,
      @NonNull TextView homeWidget3Item2TxtFileDate,
      @NonNull TextView homeWidget3Item2TxtFileName,
      @NonNull TextView homeWidget3Item2TxtFileSize, @NonNull LinearLayout searchChip) {
    this.rootView = rootView;
    this.divider = divider;
    this.homeWidget1Content = homeWidget1Content;
    this.homeWidget3Content = homeWidget3Content;
    this.homeWidget3Item1 = homeWidget3Item1;
    this.homeWidget3Item1ImgFile = homeWidget3Item1ImgFile;
    this.homeWidget3Item1TxtFileDate = homeWidget3Item1TxtFileDate;
    this.homeWidget3Item1TxtFileName = homeWidget3Item1TxtFileName;
    this.homeWidget3Item1TxtFileSize = homeWidget3Item1TxtFileSize;
    this.homeWidget3Item2 = homeWidget3Item2;
    this.homeWidget3Item2ImgFile = homeWidget3Item2ImgFile;
    this.homeWidget3Item2TxtFileDate = homeWidget3Item2TxtFileDate;
    this.homeWidget3Item2TxtFileName = homeWidget3Item2TxtFileName;
    this.homeWidget3Item2TxtFileSize = homeWidget3Item2TxtFileSize;
    this.searchChip = searchChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidget3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWidget3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_widget3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidget3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. The first null one leaves the block with id still set to it, so
    // only that first missing view is reported even if several are absent.
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot fail, and id keeps R.id.divider.
      LinearLayout homeWidget1Content = (LinearLayout) rootView;

      id = R.id.home_widget3_content;
      LinearLayout homeWidget3Content = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Content == null) {
        break missingId;
      }

      id = R.id.home_widget3_item1;
      LinearLayout homeWidget3Item1 = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item1 == null) {
        break missingId;
      }

      // findChildViewById searches below the root's children, so nested views such as this image
      // are found directly without going through homeWidget3Item1 first.
      id = R.id.home_widget3_item1_imgFile;
      ImageView homeWidget3Item1ImgFile = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item1ImgFile == null) {
        break missingId;
      }

      id = R.id.home_widget3_item1_txtFileDate;
      TextView homeWidget3Item1TxtFileDate = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item1TxtFileDate == null) {
        break missingId;
      }

      id = R.id.home_widget3_item1_txtFileName;
      TextView homeWidget3Item1TxtFileName = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item1TxtFileName == null) {
        break missingId;
      }

      id = R.id.home_widget3_item1_txtFileSize;
      TextView homeWidget3Item1TxtFileSize = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item1TxtFileSize == null) {
        break missingId;
      }

      id = R.id.home_widget3_item2;
      LinearLayout homeWidget3Item2 = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item2 == null) {
        break missingId;
      }

      id = R.id.home_widget3_item2_imgFile;
      ImageView homeWidget3Item2ImgFile = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item2ImgFile == null) {
        break missingId;
      }

      id = R.id.home_widget3_item2_txtFileDate;
      TextView homeWidget3Item2TxtFileDate = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item2TxtFileDate == null) {
        break missingId;
      }

      id = R.id.home_widget3_item2_txtFileName;
      TextView homeWidget3Item2TxtFileName = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item2TxtFileName == null) {
        break missingId;
      }

      id = R.id.home_widget3_item2_txtFileSize;
      TextView homeWidget3Item2TxtFileSize = ViewBindings.findChildViewById(rootView, id);
      if (homeWidget3Item2TxtFileSize == null) {
        break missingId;
      }

      id = R.id.searchChip;
      LinearLayout searchChip = ViewBindings.findChildViewById(rootView, id);
      if (searchChip == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout. Any other root type throws ClassCastException after
      // all lookups have passed.
      return new HomeWidget3Binding((LinearLayout) rootView, divider, homeWidget1Content,
          homeWidget3Content, homeWidget3Item1, homeWidget3Item1ImgFile,
          homeWidget3Item1TxtFileDate, homeWidget3Item1TxtFileName, homeWidget3Item1TxtFileSize,
          homeWidget3Item2, homeWidget3Item2ImgFile, homeWidget3Item2TxtFileDate,
          homeWidget3Item2TxtFileName, homeWidget3Item2TxtFileSize, searchChip);
    }
    // For example, if home_widget3_item2_imgFile is absent, id holds
    // R.id.home_widget3_item2_imgFile, and the message ends with that id's resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
