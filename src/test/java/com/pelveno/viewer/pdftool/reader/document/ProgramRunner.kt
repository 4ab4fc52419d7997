/*
 * Runs the app under Robolectric as a scripted session. run turns the runner.args options into a
 * start intent and setup actions, launches the matching activity, then performs each step in turn,
 * settles the main looper and prints what the top screen shows; a PNG of the last screen is saved
 * at the end. The stack of Entry objects stands in for the system's task. launch pushes an entry
 * and covers the one below, and leave pops it and resumes the one below with any result. follow,
 * called from settle and wait, turns the activities and services the program started, and the
 * activities it finished, into those calls. MediaIndex and mountStorage stand in for the device's
 * shared storage and media index; storage is assigned first in run, before expand or placeFile can
 * read it.
 */
package com.pelveno.viewer.pdftool.reader.document

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.Notification
import android.app.Service
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.contentValuesOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.ez.remote.AppConfigs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The README's start command (run.sh): the host's part only. It boots the program under
 * Robolectric from its launcher intent (or a given intent), acts on the screen as a person would
 * and prints each screen reached. Not a test: surefire runs it only when asked by -Dtest.
 * Arguments come in the system property runner.args, one per line (see README, "Start").
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramRunner {
    /** One screen of the task: an activity of the program, or (activity == null) another app's. */
    private class Entry(val controller: ActivityController<out Activity>?, val intent: Intent, val requestCode: Int) {
        /**
         * Null whenever controller is null, which is how a screen of the system or another app is
         * marked.
         */
        val activity get() = controller?.get()
        /**
         * Set by launch once the screen is covered and stopped, and cleared by leave when it comes
         * back, so pause and stop are never called twice on one controller.
         */
        var stopped = false
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val pkg = app.packageName
    /**
     * The task's back stack, bottom first; every method treats the last entry as the shown screen.
     */
    private val stack = ArrayList<Entry>()
    /**
     * Service controllers keyed by class name, so a second start of the same service reaches the
     * instance already created.
     */
    private val services = HashMap<String, ServiceController<out Service>>()
    /**
     * Start id for the next onStartCommand, counting up from 1 across all services.
     */
    private var startIds = 1
    /**
     * Assigned at the start of run; expand and placeFile read it, so they must not run before
     * that.
     */
    private lateinit var storage: File
    /**
     * How many of the app's shown toasts were already printed; printScreen prints only those past
     * this count.
     */
    private var toastsSeen = 0
    /**
     * Notifications already printed, so each posted notification is printed once across all
     * screens.
     */
    private val notificationsSeen = HashSet<Notification>()

    /**
     * All options are consumed before the program starts, so --file, --grant and --config act
     * first, wherever they appear among the steps.
     */
    @Test
    fun run() {
        // the device's shared storage: mounted, all-files access not granted yet
        storage = mountStorage(app, AppOpsManager.MODE_DEFAULT)
        // Splits on newlines when the property holds any, else on spaces, so a value with spaces
        // survives only in the newline form; blanks are dropped, and a missing property gives no
        // arguments.
        val args = System.getProperty("runner.args").orEmpty().split(if ('\n' in System.getProperty("runner.args").orEmpty()) "\n" else " ")
            .filter { it.isNotBlank() }.toMutableList()
        // One intent collects every intent option; -d passes the current type and -t the current
        // data, because setDataAndType sets both, while setData or setType alone would clear the
        // other.
        val intent = Intent()
        var png = File("target/last-screen.png")
        // Arguments that are not options, e.g. tap:Open, are kept in order as steps.
        val steps = ArrayList<String>()
        while (args.isNotEmpty()) {
            // Each option takes its values from the front of the list, so an option missing its
            // value makes removeAt throw; -n expands ".Main" to the package name followed by
            // ".Main".
            when (val a = args.removeAt(0)) {
                "-a" -> intent.action = args.removeAt(0)
                "-d" -> intent.setDataAndType(Uri.parse(expand(args.removeAt(0))), intent.type)
                "-t" -> intent.setDataAndType(intent.data, args.removeAt(0))
                "-c" -> intent.addCategory(args.removeAt(0))
                "-n" -> intent.setClassName(pkg, args.removeAt(0).let { if (it.startsWith(".")) pkg + it else it })
                "--es" -> intent.putExtra(args.removeAt(0), expand(args.removeAt(0)))
                "--ei" -> intent.putExtra(args.removeAt(0), args.removeAt(0).toInt())
                "--el" -> intent.putExtra(args.removeAt(0), args.removeAt(0).toLong())
                "--ez" -> intent.putExtra(args.removeAt(0), args.removeAt(0).toBoolean())
                "--file" -> placeFile(args.removeAt(0))
                "--grant" -> grantStorage()
                "--config" -> args.removeAt(0).let { app.getSharedPreferences(AppConfigs.PREFS, 0).edit().putString(it.substringBefore('='), it.substringAfter('=')).commit() }
                "--serve" -> println("loopback server: " + loopback.LoopbackServer.startLocal(File(args.removeAt(0))).url())
                "--png" -> png = File(args.removeAt(0))
                "--log" -> ShadowLog.stream = System.out
                else -> if (a.startsWith("-")) error("unknown option $a (see README, \"Start\")") else steps += a
            }
        }
        println("application: ${app.javaClass.name}; storage: $storage")
        // With no action, data or component given, the launcher intent of this package is used.
        if (intent.action == null && intent.data == null && intent.component == null) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        }
        // NEW_TASK as for a start from outside any activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        println("start: ${describe(intent)}")
        try {
            // launch returns null only for an intent limited to this package that none of its
            // activities answers; an intent that only another app answers still gives an entry.
            launch(intent, -1) ?: error("no activity of the program answers ${describe(intent)}")
            // Each screen is settled before printing, so activities started during onCreate are
            // already on top when the screen is printed.
            settle()
            printScreen("start")
            for (step in steps) {
                perform(step)
                settle()
                printScreen(step)
            }
        } catch (e: Throwable) {
            // Only the first 40 lines of the trace are printed; the error is rethrown so the run
            // still fails.
            println("=== the program stopped: " + e.stackTraceToString().lines().take(40).joinToString("\n"))
            throw e
        } finally {
            // Runs on success and failure alike, so the PNG shows the last screen reached.
            savePng(png)
        }
    }

    /** "{storage}" in a Uri or extra stands for the device's external storage folder. */
    private fun expand(s: String) = s.replace("{storage}", storage.absolutePath)

    /** --file SRC[=DEST]: copies a file of this machine to DEST under the device storage (default Download/NAME). */
    private fun placeFile(spec: String): File {
        // The source is the part before '='; e.g. docs/a.pdf goes to storage/Download/a.pdf, while
        // docs/a.pdf=Documents/b.pdf goes to storage/Documents/b.pdf.
        val src = File(spec.substringBefore('='))
        require(src.isFile) { "--file: no such file ${src.absolutePath}" }
        val dest = File(storage, if ('=' in spec) spec.substringAfter('=') else "Download/${src.name}")
        // dest always lies under storage, so it has a parent; the parent folders are created as
        // needed.
        dest.parentFile!!.mkdirs()
        // Overwrites, so placing the same name twice keeps the latest copy.
        src.copyTo(dest, overwrite = true)
        println("placed: $dest")
        return dest
    }

    /** What a person grants when accepting the storage request: all-files access and the older permissions. */
    private fun grantStorage() {
        // Grants the runtime permissions on the shadow application, so checkSelfPermission reports
        // them granted from now on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED)
    }

    /**
     * A step is verb:arg; a step without ':' gets an empty arg, e.g. back or enter.
     */
    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> {
                // The click goes to the nearest clickable view at or above the one found, e.g.
                // text inside a clickable row clicks the row. A list met on the way gets an item
                // click at that child's position instead. If nothing in the chain is clickable,
                // the found view itself is clicked.
                val v = find(arg) ?: error("tap: no view shown with id or text \"$arg\"")
                var target: View? = v
                while (target != null && !target.isClickable) {
                    val parent = target.parent
                    if (parent is AdapterView<*>) {
                        parent.performItemClick(target, parent.getPositionForView(target), 0); return
                    }
                    target = parent as? View
                }
                (target ?: v).performClick()
            }
            "type" -> {
                val key = arg.substringBefore('=')
                // With '=', the field is looked up by hint ignoring case, then by id or text.
                // Without '=', or when that finds nothing, it falls back to the focused text
                // field, else the first one shown; e.g. type:Password=abc looks for the hint
                // Password.
                val field = (if ('=' in arg) windows().flatMap { views(it) }.firstOrNull { it is EditText && it.hint?.toString().equals(key, true) } ?: find(key) else null)
                    ?: windows().flatMap { views(it) }.filterIsInstance<EditText>().let { f -> f.firstOrNull { it.hasFocus() } ?: f.firstOrNull() }
                    ?: error("type: no text field shown")
                // find may return any view, so a label that matches a non-field is rejected here.
                require(field is EditText) { "type: ${name(field)} is no text field" }
                // Focus goes to the field so that a later enter step finds it.
                field.requestFocus()
                field.setText(if ('=' in arg) arg.substringAfter('=') else arg)
            }
            "enter" -> windows().flatMap { views(it) }.filterIsInstance<EditText>().firstOrNull { it.hasFocus() }
                ?.let { it.onEditorAction(it.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION) }
            "back" -> {
                // A shown dialog over the top screen takes back first. Another app's screen is
                // left as cancelled. Otherwise the activity handles back itself, and follow pops
                // it once it is finishing.
                val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.peekDecorView() in windows() }
                val top = stack.lastOrNull() ?: error("back: the program has closed")
                when {
                    dialog != null -> dialog.onBackPressed()
                    top.activity == null -> leave(top, Activity.RESULT_CANCELED, null)
                    else -> top.activity!!.onBackPressed()
                }
            }
            "wait" -> {
                // A non-number argument throws here. The clock advances in slices of at most 100
                // ms, e.g. wait:250 runs 100, 100 and 50, so delayed posts fire in order with
                // frames between them.
                var left = arg.toLong()
                while (left > 0) {
                    val slice = minOf(left, 100)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
                    Thread.sleep(10)
                    windows().flatMap { views(it) }.forEach { it.computeScroll() } // a frame: scrolls in progress move on
                    // Activities and services started by timers during the wait are launched
                    // within it, not only after it.
                    follow()
                    // a frame is drawn, as on a device: scrolls and animations that run while drawing move on
                    windows().filter { it.width > 0 && it.height > 0 }.forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
                    left -= slice
                }
            }
            "allow" -> allow()
            "file" -> announceFile(app, placeFile(arg))
            "broadcast" -> app.sendBroadcast(Intent(arg))
            "work" -> androidx.work.impl.WorkManagerImpl.getInstance(app).let { wm -> // as when the work's time comes
                val dao = wm.workDatabase.workSpecDao() // not on the main thread
                // Every unfinished work spec is started at once, without waiting for its
                // constraints or delay, and its worker class is printed.
                val ids = java.util.concurrent.CompletableFuture.supplyAsync { dao.allUnfinishedWork.associateWith { dao.getWorkSpec(it).workerClassName } }.get()
                    .onEach { (id, worker) -> println("work run: $worker"); wm.startWork(id) }.keys
                // Each work is then polled up to 400 times, 100 ms apart with the looper idled, so
                // for about 40 s at most. A work still unfinished after that is left as it is, and
                // a work with no info ends its poll.
                for (id in ids) { var tries = 0
                    while (tries++ < 400 && wm.getWorkInfoById(java.util.UUID.fromString(id)).get()?.state?.isFinished == false) {
                        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
            }
            "notification" -> shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .lastOrNull { notificationText(it).contains(arg, true) }?.contentIntent?.send()
                ?: error("notification: none posted with \"$arg\" that opens something")
            else -> error("unknown step \"$step\" (tap:X, type:X=TEXT, enter, back, wait:MS, allow, file:SRC[=DEST], broadcast:ACTION, work, notification:X)")
        }
    }

    /** A person accepting: the system's permission request (granting what it names), or a settings screen. */
    private fun allow() {
        // Storage is granted in every case, as for a settings screen asking for all-files access.
        // A top without names is a settings screen and is left with RESULT_OK; a permission
        // request has its names granted and is answered as granted.
        grantStorage()
        val top = stack.lastOrNull()?.takeIf { it.activity == null } ?: error("allow: no permission request or settings screen shown")
        val names = top.intent.getStringArrayExtra(PERMISSION_NAMES)
            ?: return leave(top, Activity.RESULT_OK, null)
        shadowOf(app).grantPermissions(*names)
        grant(top, names)
    }

    /**
     * Builds the result the permission request returns: the same names, with an array of the same
     * length filled with PERMISSION_GRANTED.
     */
    private fun grant(request: Entry, names: Array<String>) = leave(request, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))

    /** Idles the main looper, letting background threads finish their part, and follows started activities. */
    private fun settle() {
        // Five rounds of idling, a 20 ms sleep and following, so results posted back from other
        // threads have some time to arrive; slower work shows up only on a later step.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            follow()
        }
    }

    /** Does what the system would with each activity the program started and each one that finished. */
    private fun follow() {
        // The next started activity, with its request code, is read through reflection on
        // ShadowInstrumentation.
        val instrumentation = Shadow.extract<ShadowInstrumentation>(org.robolectric.RuntimeEnvironment.getActivityThread().let { (it as android.app.ActivityThread).instrumentation })
        val next = ShadowInstrumentation::class.java.getDeclaredMethod("getNextStartedActivityForResult").apply { isAccessible = true }
        // Each round drains the main looper, then handles one started activity, one started
        // service or one finished activity, and starts over. Started intents come before
        // finishing, so an activity that starts another and finishes is dropped from under the new
        // one.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = next.invoke(instrumentation) as ShadowActivity.IntentForResult?
            if (started != null) {
                println("started: ${describe(started.intent)}")
                launch(started.intent, started.requestCode)
                continue
            }
            val service = shadowOf(app).nextStartedService
            if (service != null) {
                println("service started: ${describe(service)}")
                startService(service)
                continue
            }
            // Returns once the stack is empty or no entry is finishing.
            val top = stack.lastOrNull() ?: return
            val finished = stack.lastOrNull { it.activity?.isFinishing == true } ?: return
            // A finishing top is left as for back, with its result passed down; a finishing entry
            // below the top is only removed and destroyed, and gets no result.
            if (finished === top) {
                val a = top.activity!!
                leave(top, shadowOf(a).resultCode, shadowOf(a).resultIntent)
            } else {
                stack.remove(finished)
                finished.controller!!.destroy()
            }
        }
    }

    /** Creates the program's service on its first start (as the system would), then delivers each start. */
    private fun startService(intent: Intent) {
        // Only services of this package are run; a start aimed elsewhere is ignored.
        val name = intent.component?.takeIf { it.packageName == pkg }?.className ?: return
        val controller = services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create() }
        // Each start gets the next id, e.g. the first two starts get 1 and 2.
        controller.withIntent(intent).startCommand(0, startIds++)
    }

    /** Starts the intent's activity on top of the task; another app's activity is only noted. */
    private fun launch(intent: Intent, requestCode: Int): Entry? {
        // The class comes from the component when it names this package, else from resolving the
        // intent; an answer from another package leaves it null, which makes the entry another
        // app's screen.
        val resolved = intent.component?.takeIf { it.packageName == pkg }?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == pkg }?.name
        val cls = resolved?.let {
            try {
                Class.forName(it).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                error("activity $it is not built yet (is its file still in the pom's NOT YET COMPILED list?)")
            }
        }
        // NEW_TASK together with CLEAR_TASK closes and drops every entry, so the new activity is
        // alone in the task.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
            stack.toList().forEach { close(it) }
            stack.clear()
        }
        val below = stack.lastOrNull()
        // An intent limited to this package that none of its activities answers starts nothing and
        // returns null.
        if (cls == null && intent.component == null && intent.`package` == pkg) return null
        // The screen below is paused before the new activity is set up and stopped only after it,
        // in the order the system runs them when one activity covers another.
        below?.controller?.let { if (!below.stopped) it.pause() }
        val entry = Entry(cls?.let { Robolectric.buildActivity(it, intent).setup() }, intent, requestCode)
        stack += entry
        if (below?.controller != null && !below.stopped) {
            below.controller.stop(); below.stopped = true
        }
        // the system asks nothing for permissions already granted
        val names = intent.getStringArrayExtra(PERMISSION_NAMES)
        // grant pops the request again at once with a granted result, so no allow step is needed;
        // otherwise an entry without an activity waits for back or allow.
        if (names != null && names.all { app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) grant(entry, names)
        else if (cls == null) println("  (a screen of the system or another app: \"back\" leaves it, \"allow\" accepts)")
        return entry
    }

    /** The top screen goes away: the one below comes back, with the result if it asked for one. */
    private fun leave(top: Entry, resultCode: Int, data: Intent?) {
        // Mirrors the system's order: the leaving screen pauses, the one below restarts if it was
        // stopped and gets its result before onResume, and only then is the leaving one stopped
        // and destroyed.
        top.controller?.pause()
        stack.remove(top)
        val below = stack.lastOrNull()
        below?.controller?.let {
            if (below.stopped) it.restart()
            below.stopped = false
            // A result goes back only for a request code of 0 or more; run starts the first screen
            // with -1.
            if (top.requestCode >= 0) shadowOf(below.activity!!).receiveResult(top.intent, resultCode, data)
            it.resume()
        }
        top.controller?.stop()?.destroy()
        if (below == null) println("(the program has closed: no activity left)")
    }

    /**
     * Used when the task is cleared: an entry already stopped is only destroyed, and another app's
     * entry has nothing to close.
     */
    private fun close(e: Entry) {
        val c = e.controller ?: return
        if (!e.stopped) c.pause().stop()
        c.destroy()
    }

    /** The shown windows of the top screen: its activity's, then dialogs and pop-ups above it; a destroyed activity's go with it. */
    private fun windows(): List<View> {
        // Excludes the decor views of activities below the top, and windows whose context belongs
        // to an activity no longer on the stack, e.g. a dialog left over from a destroyed one.
        // Windows without an activity context stay. The sort is stable, so windows of equal type
        // keep the order they were added in.
        val others = stack.dropLast(1).mapNotNull { it.activity?.window?.peekDecorView() }
        val alive = stack.mapNotNull { it.activity }
        return WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && it !in others && owner(it.context).let { a -> a == null || a in alive } }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 } // the device's layers: a dialog shown in onCreate is still above its activity
    }

    /**
     * Unwraps ContextWrapper layers, e.g. a dialog's themed wrapper around its activity, until it
     * reaches an Activity or a context that is no wrapper.
     */
    private tailrec fun owner(c: Context?): Activity? = if (c is Activity) c else if (c is ContextWrapper) owner(c.baseContext) else null

    /**
     * Depth first, parents before children; with shownOnly, a hidden view drops its whole subtree.
     * notificationText passes false because its inflated layout is attached to no window.
     */
    private fun views(v: View, shownOnly: Boolean = true): List<View> = if (shownOnly && !v.isShown) emptyList() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), shownOnly) } } ?: emptyList())

    /** A shown view by id name (the program's or android's), else by its text or description. */
    private fun find(key: String, dir: Int = 1): View? {
        // what is on screen first, then what a person would scroll to
        val all = windows().reversed().flatMap { views(topLayer(it)) }.sortedBy { !onScreen(it) }
        // This package's ids are tried before android's; 0 means neither has the name, and the id
        // match is then skipped.
        val id = app.resources.getIdentifier(key, "id", pkg).takeIf { it != 0 } ?: app.resources.getIdentifier(key, "id", "android")
        // Matches go in order: id, whole label ignoring case, then label containing the key. Top
        // windows come before lower ones, and views on screen before those off it. With no match,
        // each visible list that can scroll moves one height in the current direction and the
        // search repeats. Once none can move down it turns upward, and it returns null when none
        // can move up either.
        return all.firstOrNull { id != 0 && it.id == id }
            ?: all.firstOrNull { label(it).equals(key, true) }
            ?: all.firstOrNull { label(it).contains(key, true) }
            // not bound yet: scroll the lists down, then up, as a person would, and look again
            ?: all.filterIsInstance<RecyclerView>().filter { onScreen(it) && it.canScrollVertically(dir) }
                .onEach { it.scrollBy(0, dir * it.height) }.let { if (it.isNotEmpty()) find(key, dir) else if (dir > 0) find(key, -1) else null }
    }

    /** What a person can reach in a window: a clickable layer over all of it (a full-screen ad added to the decor) hides what is below. */
    private fun topLayer(w: View): View = (w as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }
        .lastOrNull { it.isShown && it.isClickable && it.width == g.width && it.height == g.height } } ?: w

    /**
     * True when any part of the view lies in its window's visible area.
     */
    private fun onScreen(v: View) = v.getGlobalVisibleRect(Rect())

    /**
     * A TextView's text if not empty, else the content description, else an empty string.
     */
    private fun label(v: View) = ((v as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: v.contentDescription ?: "").toString()

    /**
     * Only positive ids are looked up; an id with no resource entry throws and gives an empty
     * name.
     */
    private fun name(v: View) = if (v.id > 0) try { "#" + app.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""

    private fun printScreen(after: String) {
        val top = stack.lastOrNull()
        println("=== screen after \"$after\": " + when {
            top == null -> "(none: the program has closed)"
            top.activity == null -> "system or another app: ${describe(top.intent)}"
            else -> top.activity!!.javaClass.name
        })
        if (top?.activity != null) {
            windows().forEachIndexed { i, w ->
                if (i > 0) println("  -- window above: ${w.javaClass.simpleName}")
                // Lists only views at least partly on screen. A field shows its hint only while
                // empty, and a clickable view that is not text is listed only if it has an id or a
                // description.
                for (v in views(w).filter { onScreen(it) }) when {
                    v is EditText -> println("  field${name(v).let { if (it.isEmpty()) "" else " $it" }}: \"${v.text}\"" + if (v.text.isEmpty() && v.hint != null) " (hint \"${v.hint}\")" else "")
                    v is TextView && v.text.isNotBlank() -> println("  \"${v.text.toString().replace("\n", " / ")}\" ${name(v)}")
                    v.isClickable && v !is TextView && (v.id > 0 || v.contentDescription != null) ->
                        println("  [${v.javaClass.simpleName} ${name(v)}${v.contentDescription?.let { " \"$it\"" } ?: ""}]")
                }
            }
        }
        // Toast text is read from ShadowToast's private text field by reflection; when it is null,
        // the labels of the toast's own view are joined instead.
        val toasts = shadowOf(app).shownToasts
        toasts.drop(toastsSeen).forEach { t: Toast ->
            println("  toast: \"" + (Shadow.extract<ShadowToast>(t).let { s -> ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(s) } ?: t.view?.let { views(it).joinToString(" ") { label(it) } }) + "\"")
        }
        // Moves the mark, so the next print shows only newer toasts.
        toastsSeen = toasts.size
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            if (!notificationsSeen.add(n)) continue
            println("  notification [${n.channelId}]: ${notificationText(n)}")
        }
    }

    /** Title and text of a notification, or the texts of its own layout. */
    private fun notificationText(n: Notification): String {
        // Title and text are joined with " - ", e.g. "Done - 3 files". Only when both are absent
        // and a custom content view exists is that layout inflated and its non-blank labels joined
        // with " | ". An inflation error gives a fixed placeholder.
        val texts = listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT))
        if (texts.isNotEmpty() || n.contentView == null) return texts.joinToString(" - ")
        return try { views(n.contentView.apply(app, null), false).map { label(it) }.filter { it.isNotBlank() }.joinToString(" | ") } catch (e: Exception) { "(own layout)" }
    }

    /**
     * Component class, else action, else "?". The action is added after the class when both exist,
     * then data, type and extras; nested intents are described the same way and arrays by content.
     */
    private fun describe(i: Intent): String = buildString {
        append(i.component?.className ?: i.action ?: "?")
        if (i.component != null && i.action != null) append(" ").append(i.action)
        i.data?.let { append(" data=").append(it) }
        i.type?.let { append(" type=").append(it) }
        i.extras?.let { b -> append(" extras={").append(b.keySet().joinToString { k -> "$k=${b.get(k).let { v -> if (v is Intent) describe(v) else if (v is Array<*>) v.contentToString() else v }}" }).append("}") }
    }

    /** Draws the top screen's windows (dialogs centred or at their gravity) into a PNG. */
    private fun savePng(file: File) {
        // The canvas takes the size of the first window, the activity's after sorting. Each window
        // above it gets a translucent black wash under it and is centred horizontally, placed at
        // the bottom for BOTTOM gravity, else centred vertically. E.g. a 900x600 dialog over a
        // 1080x2400 base lands at (90, 900).
        val wins = windows().filter { it.width > 0 && it.height > 0 }
        val base = wins.firstOrNull() ?: return println("png: no screen to draw")
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (w in wins) {
            // save and restore keep each window's translation from moving the next one.
            canvas.save()
            if (w !== base) {
                canvas.drawColor(0x66000000)
                val gravity = (w.layoutParams as? WindowManager.LayoutParams)?.gravity ?: Gravity.CENTER
                val y = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) base.height - w.height else (base.height - w.height) / 2
                canvas.translate(((base.width - w.width) / 2).toFloat(), y.toFloat())
            }
            w.draw(canvas)
            canvas.restore()
        }
        // The absolute path always has a parent; missing folders are created before writing.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    /** The device's media index, which Robolectric lacks: each query lists the files then on the storage. */
    class MediaIndex : ContentProvider() {
        /**
         * create(null) opens an in-memory database, so the index lasts only as long as the
         * provider.
         */
        private val db = SQLiteDatabase.create(null)
        override fun onCreate() = true.also {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, _size INTEGER, " +
                "date_added INTEGER, date_modified INTEGER, mime_type TEXT, media_type INTEGER, relative_path TEXT, bucket_display_name TEXT)")
        }
        /**
         * Every query empties the table and rebuilds it from a walk of the external storage
         * directory, so rows reflect the files as they are now. Ids start again at 1 in walk
         * order, so a row keeps its id only while no file is added or removed before it in that
         * order.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            db.delete("files", null, null)
            val root = Environment.getExternalStorageDirectory()
            root.walk().filter { it.isFile }.forEach { f ->
                val mime = MIME[f.extension.lowercase()]
                // An unknown extension gets no mime type and MEDIA_TYPE_NONE; images get IMAGE and
                // every other listed type DOCUMENT. Extensions are lowercased first, so report.PDF
                // gives application/pdf.
                val type = when {
                    mime == null -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
                    mime.startsWith("image/") -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    else -> MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT
                }
                // Dates are stored in seconds; relative_path ends in '/', e.g.
                // storage/Download/a.pdf gives "Download/".
                db.insert("files", null, contentValuesOf("_data" to f.path, "_display_name" to f.name, "title" to f.nameWithoutExtension,
                    "_size" to f.length(), "date_added" to f.lastModified() / 1000, "date_modified" to f.lastModified() / 1000, "mime_type" to mime,
                    "media_type" to type, "relative_path" to f.parentFile!!.relativeTo(root).path + "/", "bucket_display_name" to f.parentFile!!.name))
            }
            val id = uri.lastPathSegment?.toLongOrNull() // one row: content://media/external/file/ID
            // A uri ending in a number selects that row alone and ignores the caller's selection
            // and arguments; the sort order still applies.
            return db.query("files", projection, if (id != null) "_id = $id" else selection, args.takeIf { id == null }, null, null, sort)
        }
        /**
         * Writes through the provider are ignored and report nothing changed; rows come only from
         * the files themselves.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /** The device's shared storage, mounted, with its media index; all-files access set to [accessMode]. */
        fun mountStorage(app: Application, accessMode: Int): File {
            // the folder outlives a test: each starts empty
            val storage = ShadowEnvironment.addExternalDir("storage").apply { deleteRecursively(); mkdirs() }
            // Both the storage root and the public directories resolve to this one folder.
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
            ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
            // Reported as mounted, so code that checks the storage state goes on to use it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            allFilesAccess(app, accessMode)
            // Registers MediaIndex under the MediaStore authority, so the app's media queries
            // reach it.
            Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
            return storage
        }

        /** As the media scanner does for a new file: the media index tells its observers of the file's row. */
        fun announceFile(app: Application, file: File) {
            // The file must already be on the storage, since its row is found by path; with no
            // row, moveToFirst fails and getLong throws.
            val files = MediaStore.Files.getContentUri("external")
            app.contentResolver.query(files, arrayOf("_id"), "_data = ?", arrayOf(file.path), null)!!.use {
                it.moveToFirst()
                app.contentResolver.notifyChange(android.content.ContentUris.withAppendedId(files, it.getLong(0)), null)
            }
        }

        /**
         * Sets the all-files access app op for the app's own uid and package to the given mode.
         */
        fun allFilesAccess(app: Application, mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

        /**
         * The key under which a permission request carries its names; the granted result returns
         * them under the same key.
         */
        private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        /**
         * Extensions known to the index; any other extension leaves mime_type null.
         */
        private val MIME = mapOf("pdf" to "application/pdf", "txt" to "text/plain", "doc" to "application/msword",
            "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "xls" to "application/vnd.ms-excel",
            "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "ppt" to "application/vnd.ms-powerpoint",
            "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation", "jpg" to "image/jpeg",
            "jpeg" to "image/jpeg", "png" to "image/png")
    }
}
