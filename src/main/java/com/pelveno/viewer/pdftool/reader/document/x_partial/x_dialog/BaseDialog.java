/*
 * Holds the state shared by the app's alert-styled dialogs: a title, a type, an input type and the
 * OK and cancel click listeners. Each value is set through a chainable setter that returns the
 * same dialog. Subclasses read these fields in build(), so the setters must be called before
 * build() for their values to reach the views.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelveno.viewer.pdftool.reader.document.R;

public abstract class BaseDialog extends Dialog {
    public String title;
    public int type;
    public View.OnClickListener okListenner;
    public View.OnClickListener cancelListenner;
    public int inputType;

    public abstract BaseDialog build();

    public BaseDialog(@NonNull Context context) {
        // Every subclass gets the alert_dialog theme through this constructor.
        super(context, R.style.alert_dialog);
    }

    public BaseDialog TypeDialog(int type) {
        this.type = type;
        return this;
    }

    public BaseDialog Title(String title) {
        this.title = title;
        return this;
    }

    public BaseDialog OkButtonOnClick(View.OnClickListener listenner) {
        okListenner = listenner;
        return this;
    }

    public BaseDialog CancelButtonOnClick(View.OnClickListener listenner) {
        cancelListenner = listenner;
        return this;
    }

    public BaseDialog InputType(int inputType) {
        this.inputType = inputType;
        return this;
    }
}
