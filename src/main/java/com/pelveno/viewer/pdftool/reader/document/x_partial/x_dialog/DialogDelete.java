/*
 * Confirmation dialog for deleting a file. The constructor inflates dialog_del and looks up its
 * four text views; build() then fills the title and message from string resources and wires the
 * cancel and OK listeners stored on BaseDialog.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelveno.viewer.pdftool.reader.document.R;

public class DialogDelete extends BaseDialog {

    public TextView tvDialogDeleteTitle;
    public TextView edtDialogDeleteName;
    public TextView tvDialogDeleteCancel;
    public TextView tvDialogDeleteOkie;

    public DialogDelete(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_del);
        // findViews must run after setContentView, because the views are looked up in that layout.
        findViews();
    }

    /**
     * The listeners are copied when build() runs, so a listener set afterwards never reaches the
     * buttons, and a listener that is still null here leaves its button without a handler.
     */
    @Override
    public BaseDialog build() {
        tvDialogDeleteTitle.setText(getContext().getString(R.string.delete_file));
        tvDialogDeleteCancel.setOnClickListener(cancelListenner);
        tvDialogDeleteOkie.setOnClickListener(okListenner);
        edtDialogDeleteName.setText(getContext().getString(R.string.dialog_delete_file));
        return this;
    }

    private void findViews() {
        tvDialogDeleteTitle = findViewById(R.id.tv_dialog_delete__title);
        edtDialogDeleteName = findViewById(R.id.edt_dialog_delete__name);
        tvDialogDeleteCancel =findViewById(R.id.tv_dialog_delete__cancel);
        tvDialogDeleteOkie = findViewById(R.id.tv_dialog_delete__okie);
    }
}
