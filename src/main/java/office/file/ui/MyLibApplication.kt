/*
 * Application base of the app: the scanner's and the ez library's start-up (ScanApplication), WorkManager configured on demand (so it
 * also starts where no content provider runs), and the app's process lifecycle observer registered.
 */
package office.file.ui

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.Configuration
import com.ellaren.pdfscanner2.ScanApplication

open class MyLibApplication : ScanApplication(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.getInstance(this).initializeComponent(ProcessLifecycleInitializer::class.java)
        if (this is LifecycleObserver) ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun getWorkManagerConfiguration() = Configuration.Builder().build()
}
