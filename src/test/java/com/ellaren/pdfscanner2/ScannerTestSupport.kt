package com.ellaren.pdfscanner2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper until the condition holds (background threads post to it). */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** A page: a dark rectangle (the paper's text block) on a light sheet on a grey table. */
fun writePagePhoto(file: File, width: Int = 400, height: Int = 300): File {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.rgb(90, 90, 90))
    canvas.drawRect(width * 0.2f, height * 0.2f, width * 0.8f, height * 0.8f, Paint().apply { color = Color.WHITE })
    canvas.drawRect(width * 0.3f, height * 0.4f, width * 0.7f, height * 0.5f, Paint().apply { color = Color.BLACK })
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
