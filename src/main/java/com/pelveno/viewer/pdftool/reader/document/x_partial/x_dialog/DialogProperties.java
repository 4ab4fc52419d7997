/*
 * Dialog that shows a file's name, path, last-modified time and size from a FileInfo. The
 * constructor inflates the layout, and only when both the FileInfo and its File are non-null does
 * it look up the views and fill them in. build() then attaches the OK listener.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial.x_dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;

import java.io.File;
import java.text.SimpleDateFormat;

public class DialogProperties extends BaseDialog {

    public TextView tvDialogPropertiesTitle;
    public TextView tvDialogPropertiesName ;
    public TextView tvDialogPropertiesPath ;
    public TextView tvDialogPropertiesDate ;
    public TextView tvDialogPropertiesSize ;
    public TextView tvDialogPropertiesOkie ;
    public File file;
    public FileInfo mItemFileModel;

    private void findViews() {
        tvDialogPropertiesTitle = findViewById(R.id.tv_dialog_properties__title);
        tvDialogPropertiesName  =findViewById(R.id.tv_dialog_properties__name);
        tvDialogPropertiesPath  =findViewById(R.id.tv_dialog_properties__path);
        tvDialogPropertiesDate  =findViewById(R.id.tv_dialog_properties__date);
        tvDialogPropertiesSize  =findViewById(R.id.tv_dialog_properties__size);
        tvDialogPropertiesOkie  =findViewById(R.id.tv_dialog_properties__okie);
    }

    public DialogProperties(@NonNull Context context, FileInfo itemFileModel) {
        super(context);
        mItemFileModel = itemFileModel;
        setContentView(R.layout.dialog_properties);
        // With a null model or null file, the constructor returns before findViews(), so every
        // view field stays null and the layout keeps its default text.
        if (mItemFileModel == null) return;
        file = mItemFileModel.getFile();
        if (file == null) return;
        findViews();
        setData();
    }

    private void setData() {
        tvDialogPropertiesName.setText(getContext().getString(R.string.file_name) + ": " +mItemFileModel.getName());

        tvDialogPropertiesPath.setText(getContext().getString(R.string.file_path) + ": " + mItemFileModel.getPath());

        // The pattern uses a 24-hour clock and is formatted with the device's default locale and
        // time zone.
        SimpleDateFormat sdf =new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        // lastModified() gives milliseconds since the epoch, or 0 when the time can't be read;
        // format accepts the long as a Number.
        tvDialogPropertiesDate.setText(getContext().getString(R.string.file_modified) + ": "+ sdf.format(file.lastModified()));

        // The size text comes from FileInfo as given, not from file.length().
        tvDialogPropertiesSize.setText( getContext().getString(R.string.file_size) +": "+ mItemFileModel.getSize());

    }

    @Override
    public BaseDialog build() {
        // When the constructor returned early, the OK view is null; the catch prints the resulting
        // exception so that build() still returns the dialog.
        try {
            tvDialogPropertiesOkie.setOnClickListener(okListenner);
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

}
