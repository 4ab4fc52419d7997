package com.pelveno.viewer.pdftool.reader.document

import android.app.AppOpsManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device storage of ProgramRunner for tests, with all-files access allowed, and a wait for background work. */
object DeviceStorage {
    /** Mounts the storage; returns its Download folder. */
    fun grant(): File = File(ProgramRunner.mountStorage(RuntimeEnvironment.getApplication(), AppOpsManager.MODE_ALLOWED), "Download").apply { mkdirs() }

    /** Runs the main looper until [done] holds, letting background work (scan, Room, IO coroutines) finish, for at most 20 s. */
    fun settle(done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        error("condition not reached")
    }
}
