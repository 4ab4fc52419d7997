/*
 * Abstract base activity that adds shared cloud-file UI helpers on top of BaseCloudActivity: a
 * blocking loading dialog, an item option popup, confirm and name-entry dialogs, a system file
 * picker, and a MediaStore lookup for a local copy of a file. initView builds the loading dialog
 * once, so it must run before showProgressDialog. Choices go back to subclasses through the passed
 * listeners, or through onActivityResult for the file picker, under the request code the caller
 * passed in.
 */
package com.cloud.filecloudmanager.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.cloud.filecloudmanager.R
import com.cloud.filecloudmanager.dialog.BaseDialog
import com.cloud.filecloudmanager.dialog.DialogInputName
import com.cloud.filecloudmanager.dialog.DialogLoading
import com.cloud.filecloudmanager.dialog.DialogMessage
import com.cloud.filecloudmanager.listener.ActionListener
import com.cloud.filecloudmanager.listener.CallBackItemListener

abstract class BaseCloudCloudActivity<B : ViewBinding> : BaseCloudActivity<B>() {

    /**
     * Stays null until initView runs; showProgressDialog uses !! and throws if called earlier,
     * while hideProgressDialog uses ?. and then does nothing.
     */
    private var dialogLoading: DialogLoading? = null

    override fun initView() {
        // Can't be cancelled or closed by an outside touch, so only hideProgressDialog closes it.
        dialogLoading = DialogLoading.ExtendBuilder(this)
            .setCancelable(false)
            .setCanOnTouchOutside(false)
            .build() as DialogLoading
    }

    protected fun showPopupItemOption(
        view: View,
        canCopyFolder: Boolean = true,
        optionListener: CallBackItemListener<Int>?
    ) {
        val popupMenu = PopupMenu(ContextThemeWrapper(this, R.style.PopupMenuStyle), view)
        // Passes the clicked item's id to the listener; returning true marks the click as handled.
        popupMenu.setOnMenuItemClickListener {
            optionListener?.onListener(it.itemId)
            true
        }
        popupMenu.menuInflater.inflate(R.menu.menu_file_cloud_option, popupMenu.menu)
        // When false, copy and cut are hidden and the other options of menu_file_cloud_option stay
        // visible.
        if (!canCopyFolder) {
            popupMenu.menu.findItem(R.id.menu_copy).isVisible = false
            popupMenu.menu.findItem(R.id.menu_cut).isVisible = false
        }
        popupMenu.show()
    }

    protected fun showProgressDialog() {
        dialogLoading!!.show()
    }

    protected fun hideProgressDialog() {
        // Any exception thrown while dismissing is swallowed, so callers need no state checks.
        try {
            dialogLoading?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Cancel only closes the dialog; OK runs acceptListener first and then closes it.
     */
    protected fun showPopupRequest(content: String, acceptListener: ActionListener?) {
        DialogMessage.Builder()
            .setTitle(content)
            .setNegative(getString(R.string.cancel)) {
                it.dismiss()
            }.setPositive(getString(R.string.ok)) { itemMessage, _ ->
                acceptListener?.onListener()
                itemMessage.dismiss()
            }
            .build().show(supportFragmentManager)
    }
    /**
     * A null or empty nameDefault selects the new-folder label and title; any other value selects
     * the rename texts with that name filled in.
     */
    protected fun showPopupEnterName(nameDefault: String?, acceptListener: CallBackItemListener<String>?) {
        DialogInputName.ExtendBuilder(this)
            .setInputValue(nameDefault)
            .setLabel(
                if (nameDefault.isNullOrEmpty()) getString(R.string.enter_folder_name)
                else getString(R.string.enter_file_name)
            )
            .setTitle(
                if (nameDefault.isNullOrEmpty()) getString(R.string.add_folder)
                else getString(R.string.rename)
            )
            .setCanOnTouchOutside(false)
            .onSetPositiveButton(getString(R.string.ok)) { baseDialog: BaseDialog<*, *>?, data ->
                val input = data["data input"] as String
                // The entered text comes from the data map under "data input"; it is passed on
                // only when a listener exists, and the dialog closes either way.
                if (acceptListener != null) {
                    acceptListener.onListener(input)
                }
                baseDialog?.dismiss()
            }
            .onSetNegativeButton(getString(R.string.cancel)) { baseDialog: BaseDialog<*, *> -> baseDialog.dismiss() }
            .onDismissListener { }
            .build()
            .show()
    }

    /**
     * resultCode is used as the request code, so the picked file's Uri comes back in
     * onActivityResult under that same code.
     */
    protected fun showFileChooser(resultCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_upload)), resultCode)
        } catch (ex: ActivityNotFoundException) {
            // When no app can handle GET_CONTENT, a toast asks the user to install a file manager
            // instead of the activity crashing.
            Toast.makeText(this, getString(R.string.install_file_manager), Toast.LENGTH_SHORT).show()
        }
    }

    // Returns the path of a local file whose path matches fileName and whose size equals fileSize, or "".
    fun checkFileInDevice(context: Context, fileName: String, fileSize: Long): String {
        val columnsFile = arrayOf(MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATA)
        // From Android Q the VOLUME_EXTERNAL constant names the volume; earlier releases use the
        // literal "external".
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }

        // fileName is bound as the LIKE argument, so any wildcard characters in it widen the
        // match.
        val selection = MediaStore.Files.FileColumns.DATA + " LIKE ?"

        val cursor = context.contentResolver.query(uri, columnsFile, selection, arrayOf(fileName), null)
        var linkFile = ""
        cursor?.let {
            // Every row is scanned, and a later row with the same size overwrites an earlier one,
            // so the last match wins.
            while (cursor.moveToNext()) {
                val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                if (size == fileSize) {
                    linkFile = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
                }
            }
            cursor.close()
            return linkFile
        }
        // Reached only when query returns a null cursor.
        return ""
    }
}
