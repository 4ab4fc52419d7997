/*
 * Copies a bundled PDF into place when needed and fires an ACTION_VIEW intent for it through this
 * app's FileProvider. FakeActivity is then disabled whether the direct launch works or falls back
 * to a chooser. The result only says whether an intent was started, not which app became the
 * default.
 */
package com.weldator.baseproject.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import androidx.core.content.FileProvider
import com.weldator.baseproject.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Logic quản lý việc đăng ký ứng dụng làm Trình đọc PDF mặc định.
 */
class DefaultReaderManager {

    /**
     * Copies the named asset into cacheDir under the same name, only when no such file exists, 1
     * KB at a time until read returns -1.
     */
    private fun copyResources(context: Context, nameFile: String) {
        val f = File(context.cacheDir, nameFile)
        if (!f.exists()) {
            try {
                val mInputStream = context.assets.open(nameFile)
                val mOutputStream = FileOutputStream(
                    File(
                        context.cacheDir,
                        nameFile
                    )
                )
                val buffer = ByteArray(1024)
                var read: Int

                while (mInputStream.read(buffer, 0, buffer.size).also {
                        read = it
                    } != -1) {
                    mOutputStream.write(buffer, 0, read)

                }

                mInputStream.close()

                mOutputStream.flush()
                mOutputStream.close()

            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // This runs in finally, so the media scan is requested even when the copy failed;
                // the completion callback does nothing.
                MediaScannerConnection.scanFile(
                    context, arrayOf(f.path),
                    null
                ) { path, uri -> }
            }
        }
    }

    /**
     * Đăng ký ứng dụng này làm Trình đọc mặc định cho file PDF.
     * @param context: Context của ứng dụng hiện tại.
     * @param path: Đường dẫn file PDF; nếu null thì dùng Sample_File.pdf trong thư mục cache.
     */
    fun setAsDefaultOnly(context: Context, path: String?): Boolean {
        return try {
            // A null path falls back to the sample PDF in cacheDir.
            val f = if (path != null) {
                File(path)
            } else {
                File(context.cacheDir, "Sample_File.pdf")
            }

            // Đảm bảo file tồn tại để hệ thống có thể nhận diện Intent
            if (!f.exists()) {
                try {
                    // When the target file is missing, the sample asset is written to it, even at
                    // a caller-given path. Copy errors are swallowed and the intent is still
                    // built.
                    context.assets.open("Sample_File.pdf").use { input ->
                        FileOutputStream(f).use { output ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: Exception) {
                    // Bỏ qua lỗi copy
                }
            }

            val i = Intent(Intent.ACTION_VIEW)
            // The authority must match a provider declared as packageName plus ".provider", and f
            // must lie under its paths. Otherwise this throws and the outer catch returns false.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                f
            )

            i.setDataAndType(uri, "application/pdf")
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            i.addCategory(Intent.CATEGORY_DEFAULT)
            i.putExtra("set_default_only", true)
            // This refers to the empty FakeActivity component in this package.
            val fakeActivity = ComponentName(context, FakeActivity::class.java)

            try {
                // Cố gắng hiện Popup/App chooser để chọn mặc định trực tiếp
                context.startActivity(i)

                // Sau khi hiện, vô hiệu hoá FakeActivity
                val pm = context.packageManager
                // DONT_KILL_APP keeps the process alive while the component is turned off.
                pm.setComponentEnabledSetting(
                    fakeActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                true
            } catch (ex: Exception) {
                // Nếu không mở được, vô hiệu hoá FakeActivity rồi mở app chooser bình thường
                val pm = context.packageManager
                // If the direct start throws, the component is still disabled before the chooser
                // is shown, so both branches leave it disabled.
                pm.setComponentEnabledSetting(
                    fakeActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )

                // Hiện app chooser để user chọn
                context.startActivity(
                    Intent.createChooser(i, context.getString(R.string.txt_open_with))
                )
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
