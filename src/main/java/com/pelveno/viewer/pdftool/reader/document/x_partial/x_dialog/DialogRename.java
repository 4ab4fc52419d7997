/*
 * Dialog for renaming a file. Content supplies the FileInfo; build() pre-fills the input with its
 * name fully selected and wires the buttons; getNewName() reads back the edited text. show()
 * focuses the input and raises the keyboard after a 100 ms delay.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;

public class DialogRename extends BaseDialog {

    public TextView tvDialogRenameTitle;
    public EditText edtDialogRenameName;
    public TextView tvDialogRenameCancel;
    public TextView tvDialogRenameOkie;
    /**
     * Source of the name placed in the input; it stays null until Content is called.
     */
    public FileInfo file;

    public DialogRename(Context context) {
        super(context);
        setContentView(R.layout.dialog_rename);
        findViews();
    }

    /**
     * Must be called before build(), which reads this file's name.
     */
    public DialogRename Content(FileInfo file) {
        this.file = file;
        return this;
    }

    private void findViews() {
        tvDialogRenameTitle = findViewById(R.id.tv_dialog_rename__title);
        edtDialogRenameName = findViewById(R.id.edt_dialog_rename__name);
        tvDialogRenameCancel = findViewById(R.id.tv_dialog_rename__cancel);
        tvDialogRenameOkie = findViewById(R.id.tv_dialog_rename__okie);
    }

    @Override
    public DialogRename build() {
        // The title set through Title() is applied first and then overwritten by the literal
        // "Rename" below, so the shown title is always Rename.
        tvDialogRenameTitle.setText(title);
        tvDialogRenameCancel.setOnClickListener(cancelListenner);
        tvDialogRenameOkie.setOnClickListener(okListenner);
        edtDialogRenameName.setText(file.getName());
        // Selects the whole name so that typing replaces it; for report.pdf the selection runs
        // from 0 to 10.
        edtDialogRenameName.setSelection(0, file.getName().length());
        tvDialogRenameTitle.setText("Rename");
        return this;
    }

    /**
     * Returns the text untrimmed and unchecked, so it may be empty or the same as the old name.
     */
    public String getNewName() {
        return edtDialogRenameName.getText().toString();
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
                // Runs once, after the 100 ms tick, when the dialog is already on screen.
                edtDialogRenameName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtDialogRenameName, InputMethodManager.SHOW_IMPLICIT);
            }
        }.start();
    }
}
