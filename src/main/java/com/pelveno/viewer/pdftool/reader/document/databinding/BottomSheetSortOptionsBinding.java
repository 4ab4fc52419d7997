/*
 * Binds the bottom_sheet_sort_options layout, exposing its button, six check icons, six row
 * layouts and a close icon as final fields. Callers inflate through either overload or pass an
 * existing tree to bind, which resolves the fourteen required child IDs in a fixed order before
 * constructing the binding. Any absent ID stops binding with a NullPointerException naming that
 * ID, so every field of a returned binding refers to a view in that tree. The binding holds no
 * other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class BottomSheetSortOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the ID btn_ok. Layout IDs in this class are snake_case while fields are camelCase, so
   * the matching constant in bind must be edited when an ID is renamed.
   */
  @NonNull
  public final AppCompatButton btnOk;

  /**
   * The six check icons and six row layouts are separate fields bound to separate IDs, so the
   * binding itself ties no icon to its row.
   */
  @NonNull
  public final AppCompatImageView ivCheckDateNewToOld;

  @NonNull
  public final AppCompatImageView ivCheckDateOldToNew;

  @NonNull
  public final AppCompatImageView ivCheckNameAToZ;

  @NonNull
  public final AppCompatImageView ivCheckNameZToA;

  @NonNull
  public final AppCompatImageView ivCheckSizeLargeToSmall;

  @NonNull
  public final AppCompatImageView ivCheckSizeSmallToLarge;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llDateNewToOld;

  @NonNull
  public final LinearLayout llDateOldToNew;

  @NonNull
  public final LinearLayout llNameAToZ;

  @NonNull
  public final LinearLayout llNameZToA;

  @NonNull
  public final LinearLayout llSizeLargeToSmall;

  @NonNull
  public final LinearLayout llSizeSmallToLarge;

  /**
   * Parameter order must match the argument list in bind's return statement. Most parameters share
   * a type, so a swap would still compile.
   */
  private BottomSheetSortOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull AppCompatImageView ivCheckDateNewToOld,
      @NonNull AppCompatImageView ivCheckDateOldToNew,
      @NonNull AppCompatImageView ivCheckNameAToZ,
      @NonNull AppCompatImageView ivCheckNameZToA,
      @NonNull AppCompatImageView ivCheckSizeLargeToSmall,
      @NonNull AppCompatImageView ivCheckSizeSmallToLarge,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llDateNewToOld,
      @NonNull LinearLayout llDateOldToNew, @NonNull LinearLayout llNameAToZ,
      @NonNull LinearLayout llNameZToA, @NonNull LinearLayout llSizeLargeToSmall,
      @NonNull LinearLayout llSizeSmallToLarge) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCheckDateNewToOld = ivCheckDateNewToOld;
    this.ivCheckDateOldToNew = ivCheckDateOldToNew;
    this.ivCheckNameAToZ = ivCheckNameAToZ;
    this.ivCheckNameZToA = ivCheckNameZToA;
    this.ivCheckSizeLargeToSmall = ivCheckSizeLargeToSmall;
    this.ivCheckSizeSmallToLarge = ivCheckSizeSmallToLarge;
    this.ivClose = ivClose;
    this.llDateNewToOld = llDateNewToOld;
    this.llDateOldToNew = llDateOldToNew;
    this.llNameAToZ = llNameAToZ;
    this.llNameZToA = llNameZToA;
    this.llSizeLargeToSmall = llSizeLargeToSmall;
    this.llSizeSmallToLarge = llSizeSmallToLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSortOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached until the caller adds or
    // shows it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSortOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed regardless of attachToParent, so that the returned view is the
    // layout root. With true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.bottom_sheet_sort_options, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSortOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // reaching the code that reports id.
    missingId: {
      // id is assigned before every lookup. If btn_ok and iv_close were both missing, only btn_ok
      // would be reported, because it is checked first.
      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_check_date_new_to_old;
      AppCompatImageView ivCheckDateNewToOld = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckDateNewToOld == null) {
        break missingId;
      }

      id = R.id.iv_check_date_old_to_new;
      AppCompatImageView ivCheckDateOldToNew = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckDateOldToNew == null) {
        break missingId;
      }

      id = R.id.iv_check_name_a_to_z;
      AppCompatImageView ivCheckNameAToZ = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckNameAToZ == null) {
        break missingId;
      }

      id = R.id.iv_check_name_z_to_a;
      AppCompatImageView ivCheckNameZToA = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckNameZToA == null) {
        break missingId;
      }

      id = R.id.iv_check_size_large_to_small;
      AppCompatImageView ivCheckSizeLargeToSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckSizeLargeToSmall == null) {
        break missingId;
      }

      id = R.id.iv_check_size_small_to_large;
      AppCompatImageView ivCheckSizeSmallToLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckSizeSmallToLarge == null) {
        break missingId;
      }

      // Unlike the other bindings alongside it, this close icon is looked up under iv_close rather
      // than ivClose.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_date_new_to_old;
      LinearLayout llDateNewToOld = ViewBindings.findChildViewById(rootView, id);
      if (llDateNewToOld == null) {
        break missingId;
      }

      id = R.id.ll_date_old_to_new;
      LinearLayout llDateOldToNew = ViewBindings.findChildViewById(rootView, id);
      if (llDateOldToNew == null) {
        break missingId;
      }

      id = R.id.ll_name_a_to_z;
      LinearLayout llNameAToZ = ViewBindings.findChildViewById(rootView, id);
      if (llNameAToZ == null) {
        break missingId;
      }

      id = R.id.ll_name_z_to_a;
      LinearLayout llNameZToA = ViewBindings.findChildViewById(rootView, id);
      if (llNameZToA == null) {
        break missingId;
      }

      id = R.id.ll_size_large_to_small;
      LinearLayout llSizeLargeToSmall = ViewBindings.findChildViewById(rootView, id);
      if (llSizeLargeToSmall == null) {
        break missingId;
      }

      id = R.id.ll_size_small_to_large;
      LinearLayout llSizeSmallToLarge = ViewBindings.findChildViewById(rootView, id);
      if (llSizeSmallToLarge == null) {
        break missingId;
      }

      // Runs only once all fourteen lookups have succeeded. The LinearLayout cast requires the
      // layout root to be that type.
      return new BottomSheetSortOptionsBinding((LinearLayout) rootView, btnOk,
          ivCheckDateNewToOld, ivCheckDateOldToNew, ivCheckNameAToZ, ivCheckNameZToA,
          ivCheckSizeLargeToSmall, ivCheckSizeSmallToLarge, ivClose, llDateNewToOld, llDateOldToNew,
          llNameAToZ, llNameZToA, llSizeLargeToSmall, llSizeSmallToLarge);
    }
    // getResourceName yields the resource name for id, which is the view that stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
