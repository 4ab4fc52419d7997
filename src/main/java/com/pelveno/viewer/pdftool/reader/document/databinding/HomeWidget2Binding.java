/*
 * Wraps the home_widget2 layout: a LinearLayout root holding four LinearLayout children with ids
 * home_widget_doc, home_widget_excel, home_widget_pdf and home_widget_ppt, plus a search chip.
 * inflate builds the tree and passes its root to bind. bind collects those five children and
 * returns a holder that also exposes the root under a second field name. A missing child stops the
 * bind with a NullPointerException naming its id.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class HomeWidget2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, so this field and getRoot() always return the same object.
   */
  @NonNull
  public final LinearLayout homeWidget2Content;

  @NonNull
  public final LinearLayout homeWidgetDoc;

  @NonNull
  public final LinearLayout homeWidgetExcel;

  @NonNull
  public final LinearLayout homeWidgetPdf;

  @NonNull
  public final LinearLayout homeWidgetPpt;

  @NonNull
  public final LinearLayout searchChip;

  private HomeWidget2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeWidget2Content, @NonNull LinearLayout homeWidgetDoc,
      @NonNull LinearLayout homeWidgetExcel, @NonNull LinearLayout homeWidgetPdf,
      @NonNull LinearLayout homeWidgetPpt, @NonNull LinearLayout searchChip) {
    this.rootView = rootView;
    this.homeWidget2Content = homeWidget2Content;
    this.homeWidgetDoc = homeWidgetDoc;
    this.homeWidgetExcel = homeWidgetExcel;
    this.homeWidgetPdf = homeWidgetPdf;
    this.homeWidgetPpt = homeWidgetPpt;
    this.searchChip = searchChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidget2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWidget2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root. The parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.home_widget2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidget2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before id is first set. This is allowed because this step cannot
      // break, and every break below follows an assignment to id, so id is always definitely
      // assigned when the message is built.
      LinearLayout homeWidget2Content = (LinearLayout) rootView;

      id = R.id.home_widget_doc;
      LinearLayout homeWidgetDoc = ViewBindings.findChildViewById(rootView, id);
      if (homeWidgetDoc == null) {
        break missingId;
      }

      id = R.id.home_widget_excel;
      LinearLayout homeWidgetExcel = ViewBindings.findChildViewById(rootView, id);
      if (homeWidgetExcel == null) {
        break missingId;
      }

      id = R.id.home_widget_pdf;
      LinearLayout homeWidgetPdf = ViewBindings.findChildViewById(rootView, id);
      if (homeWidgetPdf == null) {
        break missingId;
      }

      id = R.id.home_widget_ppt;
      LinearLayout homeWidgetPpt = ViewBindings.findChildViewById(rootView, id);
      if (homeWidgetPpt == null) {
        break missingId;
      }

      // Last lookup. If it fails, the message names searchChip even though all four widget
      // children were found.
      id = R.id.searchChip;
      LinearLayout searchChip = ViewBindings.findChildViewById(rootView, id);
      if (searchChip == null) {
        break missingId;
      }

      return new HomeWidget2Binding((LinearLayout) rootView, homeWidget2Content, homeWidgetDoc,
          homeWidgetExcel, homeWidgetPdf, homeWidgetPpt, searchChip);
    }
    // getResourceName turns the stored int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
