/*
 * Dialog that asks for a page number. The caller can show the current page as the input's hint
 * with setCurrentPage, wires OK and cancel through build(), and reads the typed text back with
 * getPage(). show() also focuses the input and opens the soft keyboard after a short delay.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelveno.viewer.pdftool.reader.document.R;

public class DialogGoToPage extends BaseDialog {
    public TextView tvDialogNewFolderTitle;
    public EditText edtDialogNewFolderName;
    public TextView tvDialogNewFolderCancel;
    public TextView tvDialogNewFolderOkie;
    public DialogGoToPage(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_go_page);
        findViews();
    }

    /**
     * Sets only the hint, so the field itself stays empty. For example, setCurrentPage(5) shows a
     * greyed-out 5, yet getPage() returns an empty string until the user types.
     */
    public DialogGoToPage setCurrentPage(int page) {
        edtDialogNewFolderName.setHint(String.valueOf(page));
        return this;
    }

    @Override
    public DialogGoToPage build() {
        tvDialogNewFolderCancel.setOnClickListener(cancelListenner);
        tvDialogNewFolderOkie.setOnClickListener(okListenner);
        return this;
    }

    private void findViews() {
        tvDialogNewFolderTitle = findViewById(R.id.tv_dialog_new_folder__title);
        edtDialogNewFolderName = findViewById(R.id.edt_dialog_new_folder__name);
        tvDialogNewFolderCancel = findViewById(R.id.tv_dialog_new_folder__cancel);
        tvDialogNewFolderOkie = findViewById(R.id.tv_dialog_new_folder__okie);
    }

    /**
     * Returns the raw text with no parsing or range check, so callers get "" or non-numeric text
     * as is.
     */
    public String getPage() {
        return edtDialogNewFolderName.getText().toString();
    }

    @Override
    public void show() {
        super.show();

        // Short delay so the input field can take focus and open the keyboard
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Runs once, when the single 100 ms tick ends after the dialog window has been
                // shown.
                edtDialogNewFolderName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT makes this an implicit request, which the input method may
                // decline.
                imm.showSoftInput(edtDialogNewFolderName, InputMethodManager.SHOW_IMPLICIT);
            }
        }.start();
    }
}
