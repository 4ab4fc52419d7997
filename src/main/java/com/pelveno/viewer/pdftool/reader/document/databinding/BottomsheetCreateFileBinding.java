/*
 * Binds the bottom-sheet layout for creating files. It inflates or receives a LinearLayout root
 * and looks up four create rows, a scan row, five premium icons and six labels by id. It returns a
 * binding that holds each view in a final public field. Callers either inflate through one of the
 * inflate overloads, which end in bind, or call bind on a root they already have. bind builds the
 * binding only if every required view is found; if any is missing it throws and names the first
 * missing id.
 */
package com.pelveno.viewer.pdftool.reader.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.viewer.pdftool.reader.document.R;

public final class BottomsheetCreateFileBinding implements ViewBinding {
    /**
     * The same LinearLayout that was passed to bind. getRoot returns it, and every public field
     * below was found by id beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * createDocxView, createExcelView, createPptView, createTxtView and scanPdfView are the
     * LinearLayout rows. Each has an ic...Premium image and a tv... label with a matching name.
     */
    @NonNull
    public final LinearLayout createDocxView;

    @NonNull
    public final LinearLayout createExcelView;

    @NonNull
    public final LinearLayout createPptView;

    @NonNull
    public final LinearLayout createTxtView;

    @NonNull
    public final AppCompatImageView icCreateDocxPremium;

    @NonNull
    public final AppCompatImageView icCreateExcelPremium;

    /**
     * The field name follows the id ic_create_pp_premium used in bind, so it reads "Pp" while the
     * matching row field reads "Ppt".
     */
    @NonNull
    public final AppCompatImageView icCreatePpPremium;

    @NonNull
    public final AppCompatImageView icCreateTxtPremium;

    @NonNull
    public final AppCompatImageView icScanPdfPremium;

    @NonNull
    public final LinearLayout scanPdfView;

    @NonNull
    public final AppCompatTextView tvCreateDoc;

    @NonNull
    public final AppCompatTextView tvCreateExcel;

    @NonNull
    public final AppCompatTextView tvCreatePpt;

    @NonNull
    public final AppCompatTextView tvCreateTxt;

    /**
     * No row or premium-icon field pairs with this label; only the text view is bound for it.
     */
    @NonNull
    public final AppCompatTextView tvImageToPdf;

    @NonNull
    public final AppCompatTextView tvScanToPdf;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so no caller ever sees a
     * binding with a null field.
     */
    private BottomsheetCreateFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout createDocxView,
            @NonNull LinearLayout createExcelView, @NonNull LinearLayout createPptView,
            @NonNull LinearLayout createTxtView, @NonNull AppCompatImageView icCreateDocxPremium,
            @NonNull AppCompatImageView icCreateExcelPremium, @NonNull AppCompatImageView icCreatePpPremium,
            @NonNull AppCompatImageView icCreateTxtPremium, @NonNull AppCompatImageView icScanPdfPremium,
            @NonNull LinearLayout scanPdfView, @NonNull AppCompatTextView tvCreateDoc,
            @NonNull AppCompatTextView tvCreateExcel, @NonNull AppCompatTextView tvCreatePpt,
            @NonNull AppCompatTextView tvCreateTxt, @NonNull AppCompatTextView tvImageToPdf,
            @NonNull AppCompatTextView tvScanToPdf) {
        this.rootView = rootView;
        this.createDocxView = createDocxView;
        this.createExcelView = createExcelView;
        this.createPptView = createPptView;
        this.createTxtView = createTxtView;
        this.icCreateDocxPremium = icCreateDocxPremium;
        this.icCreateExcelPremium = icCreateExcelPremium;
        this.icCreatePpPremium = icCreatePpPremium;
        this.icCreateTxtPremium = icCreateTxtPremium;
        this.icScanPdfPremium = icScanPdfPremium;
        this.scanPdfView = scanPdfView;
        this.tvCreateDoc = tvCreateDoc;
        this.tvCreateExcel = tvCreateExcel;
        this.tvCreatePpt = tvCreatePpt;
        this.tvCreateTxt = tvCreateTxt;
        this.tvImageToPdf = tvImageToPdf;
        this.tvScanToPdf = tvScanToPdf;
    }

    /**
     * Declared as LinearLayout rather than View, so callers can use LinearLayout methods on the
     * root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the root gets no parent layout params and the caller must
     * place it in a view tree.
     */
    @NonNull
    public static BottomsheetCreateFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetCreateFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the inflated root rather than the
        // parent. Passing parent still lets the inflater create layout params for that parent
        // type.
        View root = inflater.inflate(R.layout.bottomsheet_create_file, parent, false);
        // When attachToParent is true, parent must be non-null; addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The bind step can throw for a missing view even after inflation succeeded.
        return bind(root);
    }

    @NonNull
    public static BottomsheetCreateFileBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, and the code after the block reports that id.
        int id;
        // Any break leaves the labeled block and skips the constructor call, so control falls
        // through to the throw below.
        missingId: {
            // Lookups run in a fixed order and stop at the first null. If both create_docx_view
            // and tv_scan_to_pdf were absent, only create_docx_view would be reported.
            id = R.id.create_docx_view;
            LinearLayout createDocxView = ViewBindings.findChildViewById(rootView, id);
            if (createDocxView == null) {
                break missingId;
            }

            id = R.id.create_excel_view;
            LinearLayout createExcelView = ViewBindings.findChildViewById(rootView, id);
            if (createExcelView == null) {
                break missingId;
            }

            id = R.id.create_ppt_view;
            LinearLayout createPptView = ViewBindings.findChildViewById(rootView, id);
            if (createPptView == null) {
                break missingId;
            }

            id = R.id.create_txt_view;
            LinearLayout createTxtView = ViewBindings.findChildViewById(rootView, id);
            if (createTxtView == null) {
                break missingId;
            }

            id = R.id.ic_create_docx_premium;
            AppCompatImageView icCreateDocxPremium = ViewBindings.findChildViewById(rootView, id);
            if (icCreateDocxPremium == null) {
                break missingId;
            }

            id = R.id.ic_create_excel_premium;
            AppCompatImageView icCreateExcelPremium = ViewBindings.findChildViewById(rootView, id);
            if (icCreateExcelPremium == null) {
                break missingId;
            }

            id = R.id.ic_create_pp_premium;
            AppCompatImageView icCreatePpPremium = ViewBindings.findChildViewById(rootView, id);
            if (icCreatePpPremium == null) {
                break missingId;
            }

            id = R.id.ic_create_txt_premium;
            AppCompatImageView icCreateTxtPremium = ViewBindings.findChildViewById(rootView, id);
            if (icCreateTxtPremium == null) {
                break missingId;
            }

            id = R.id.ic_scan_pdf_premium;
            AppCompatImageView icScanPdfPremium = ViewBindings.findChildViewById(rootView, id);
            if (icScanPdfPremium == null) {
                break missingId;
            }

            id = R.id.scan_pdf_view;
            LinearLayout scanPdfView = ViewBindings.findChildViewById(rootView, id);
            if (scanPdfView == null) {
                break missingId;
            }

            id = R.id.tv_create_doc;
            AppCompatTextView tvCreateDoc = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateDoc == null) {
                break missingId;
            }

            id = R.id.tv_create_excel;
            AppCompatTextView tvCreateExcel = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateExcel == null) {
                break missingId;
            }

            id = R.id.tv_create_ppt;
            AppCompatTextView tvCreatePpt = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePpt == null) {
                break missingId;
            }

            id = R.id.tv_create_txt;
            AppCompatTextView tvCreateTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTxt == null) {
                break missingId;
            }

            id = R.id.tv_image_to_pdf;
            AppCompatTextView tvImageToPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvImageToPdf == null) {
                break missingId;
            }

            id = R.id.tv_scan_to_pdf;
            AppCompatTextView tvScanToPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvScanToPdf == null) {
                break missingId;
            }

            // Casts the root to LinearLayout. A root of any other class fails here with
            // ClassCastException, after all child lookups have passed.
            return new BottomsheetCreateFileBinding((LinearLayout) rootView, createDocxView, createExcelView,
                    createPptView, createTxtView, icCreateDocxPremium, icCreateExcelPremium, icCreatePpPremium,
                    icCreateTxtPremium, icScanPdfPremium, scanPdfView, tvCreateDoc, tvCreateExcel, tvCreatePpt,
                    tvCreateTxt, tvImageToPdf, tvScanToPdf);
        }
        // Converts the numeric id to its full resource name, for example
        // "<package>:id/tv_scan_to_pdf", for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a missing view as NullPointerException and never returns null, which matches the
        // @NonNull return of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
