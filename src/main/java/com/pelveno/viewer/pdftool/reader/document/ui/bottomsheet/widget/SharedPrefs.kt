/*
 * Stores the app's settings, counters and flags in the private "officeMaster" preferences file,
 * with one typed getter and setter pair for each key. Every setter writes through the single
 * editor created in init and then calls commit, which saves to storage synchronously. Some setters
 * also call apply after commit. The theme check value is the exception: it is kept in the default
 * preferences file. Lists of MIME types and widget file paths are stored as single comma-joined
 * strings and split back into lists when read.
 */
package com.pelveno.viewer.pdftool.reader.document.ui.bottomsheet.widget

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SharedPrefs(context: Context) {
    /**
     * All getters read from this handle. Write the name "officeMaster" exactly the same way
     * everywhere, or values saved under one name will not be seen under another.
     */
    var prefs: SharedPreferences
    /**
     * One editor is reused by every setter, so any value put but not yet committed goes out with
     * the next commit from any setter.
     */
    var editor: SharedPreferences.Editor
    var context: Context = context
    /**
     * Key under which themMode reads the theme setting. It is used as a key, not as a stored
     * value.
     */
    var themSetting: String = "them"
    /**
     * Key for the theme check integer. It lives in the default preferences file, not in prefs.
     */
    val CHECKTHEME: String = "checkTheme"

    init {
        // prefs must exist before the editor is taken from it, so these two steps stay in this
        // order.
        prefs = context.getSharedPreferences("officeMaster", Context.MODE_PRIVATE)
        editor = prefs.edit()
    }

    // region Default Reader MimeType Tracking
    fun hasLoggedDefaultSuccess(mimeType: String): Boolean {
        // Compares exact strings against the stored list. "application/pdf" matches only an
        // identical entry.
        return getLoggedDefaultMimeTypeList().contains(mimeType)
    }

    /**
     * Appends a MIME type at most once, so repeated successes for the same type leave the stored
     * string unchanged.
     */
    fun markLoggedDefaultSuccess(mimeType: String) {
        val currentList = getLoggedDefaultMimeTypeList()
        if (!currentList.contains(mimeType)) {
            // Example: stored ["application/pdf"] plus "text/plain" gives
            // "application/pdf,text/plain". An empty list stores just the new type, with no
            // leading comma.
            val newList =
                if (currentList.isEmpty()) mimeType else currentList.joinToString(",") + "," + mimeType
            loggedDefaultMimeTypes = newList
        }
    }

    // Reset key in prefs
    fun resetLoggedDefaultSuccess() {
        // After this, an empty string gives an empty list, so hasLoggedDefaultSuccess returns
        // false for every type.
        loggedDefaultMimeTypes = ""
    }
    // endregion

    var isDefaultReaderRequested: Boolean
        get() = prefs.getBoolean("is_default_reader_requested", false)
        set(`val`) {
            editor.putBoolean("is_default_reader_requested", `val`)
            editor.commit()
        }

    /**
     * Plain method form of the property above. It reads and writes the same
     * "is_default_reader_requested" key.
     */
    fun getIsDefaultReaderRequested(): Boolean {
        return isDefaultReaderRequested
    }

    fun setIsDefaultReaderRequested(`val`: Boolean) {
        isDefaultReaderRequested = `val`
    }

    var fileDetailOpenCount: Int
        get() = prefs.getInt("file_detail_open_count", 0)
        set(`val`) {
            editor.putInt("file_detail_open_count", `val`)
            editor.commit()
        }

    fun setCount(`val`: Int) {
        editor.putInt("count",`val`)
        editor.commit()
    }

    /**
     * Defaults to 1, not 0, when "count" was never written.
     */
    fun getGetCount(): Int {
        return prefs.getInt("count", 1)
    }

    fun setRateClickCount(`val`: Int) {
        editor.putInt("rateCount",`val`)
        editor.commit()
    }

    fun getUserNoInternet(): Int {
        return prefs.getInt("user_no_internet", 0)
    }

    fun setUserNoInternet(`val`: Int) {
        // commit saves synchronously. The apply that follows uses the same shared editor.
        editor.putInt("user_no_internet", `val`).commit()
        editor.apply()
    }

    fun getInstallationTime(): Long {
        return prefs.getLong("installation_time", 0)
    }

    fun setInstallationTime(`val`: Long) {
        editor.putLong("installation_time", `val`).commit()
        editor.apply()
    }

    fun getOpenedApp(): Long {
        return prefs.getLong("opened_app", 0)
    }

    fun setOpenedApp(`val`: Long) {
        editor.putLong("opened_app", `val`).commit()
        editor.apply()
    }

    fun getNumOfOpenedFile(): Long {
        return prefs.getLong("num_opened_file", 0)
    }

    fun setNumOfOpenedFile(`val`: Long) {
        editor.putLong("num_opened_file", `val`).commit()
        editor.apply()
    }

    fun isSelectedLanguage(): Boolean {
        return prefs.getBoolean("is_selected_language", false)
    }

    fun setSelectedLanguage(`val`: Boolean) {
        editor.putBoolean("is_selected_language", `val`).commit()
        editor.apply()
    }

    fun isFirstInstall(): Boolean {
        return prefs.getBoolean("is_first_install", true)
    }

    fun setFirstInstall(`val`: Boolean) {
        editor.putBoolean("is_first_install", `val`).commit()
        editor.apply()
    }

    fun getHasRequestPermission(): Boolean {
        return prefs.getBoolean("is_request_permission", false)
    }

    fun setHasRequestPermission(`val`: Boolean) {
        editor.putBoolean("is_request_permission", `val`).commit()
        editor.apply()
    }

    /**
     * Reads the same "num_opened_file" key as getNumOfOpenedFile, so both getter and setter pairs
     * share one stored value.
     */
    fun getNumOfTimeOpenFile(): Long {
        return prefs.getLong("num_opened_file", 0)
    }

    fun setNumOfTimeOpenFile(`val`: Long) {
        editor.putLong("num_opened_file", `val`).commit()
        editor.apply()

    }

    fun getDialogShow(): Boolean {
        return prefs.getBoolean("dialog_show", false)
    }

    fun setDialogShow(`val`: Boolean) {
        editor.putBoolean("dialog_show", `val`).commit()
        editor.apply()
    }

    fun isDefaultLanguage(): Boolean {
        return prefs.getBoolean("is_default_language", false)
    }

    fun setDefaultLanguage(`val`: Boolean) {
        editor.putBoolean("is_default_language", `val`).commit()
        editor.apply()
    }

    fun isCreatedSampleFile(): Boolean {
        return prefs.getBoolean("is_created_sample_file", false)
    }

    fun setCreatedSampleFile(`val`: Boolean) {
        editor.putBoolean("is_created_sample_file", `val`).commit()
        editor.apply()
    }

    /**
     * Defaults to true, so this flag is on until it is set otherwise.
     */
    fun getDisableAppOpenOnLaunch(): Boolean {
        return prefs.getBoolean("disable_app_open_on_launch", true)
    }

    fun setDisableAppOpenOnLaunch(`val`: Boolean) {
        editor.putBoolean("disable_app_open_on_launch", `val`).commit()
        editor.apply()
    }
    /**
     * Pairs with setRateClickCount. It defaults to 1 when the key is absent.
     */
    fun getGetRateClickCount(): Int {
        return prefs.getInt("rateCount", 1)
    }


    var isShowCodeFileInfoDialog: Boolean
        get() = prefs.getBoolean("codeFileInfoDialog", false)
        set(`val`) {
            editor.putBoolean("codeFileInfoDialog", `val`)
            editor.commit()
        }

    var favoriteFilesData: String?
        get() = prefs.getString("favoriteFilesData", "")
        set(`val`) {
            editor.putString("favoriteFilesData", `val`)
            editor.commit()
        }

    /**
     * Null until set, so callers can tell "never stored" apart from a stored empty string.
     */
    var userId: String?
        get() = prefs.getString("userId", null)
        set(`val`) {
            editor.putString("userId", `val`)
            editor.commit()
        }

    /**
     * Falls back to "user" when nothing is stored.
     */
    var userType: String?
        get() = prefs.getString("userType", "user")
        set(`val`) {
            editor.putString("userType", `val`)
            editor.commit()
        }

    var userName: String?
        get() = prefs.getString("userName", null)
        set(`val`) {
            editor.putString("userName", `val`)
            editor.commit()
        }

    /**
     * Stored as a string, with "0" as the default when no post has been recorded.
     */
    var lastSeenPostId: String?
        get() = prefs.getString("LastSeenPostId", "0")
        set(`val`) {
            editor.putString("LastSeenPostId", `val`)
            editor.commit()
        }

    /**
     * Defaults to "en", while the language name defaults to an empty string, so the two can differ
     * until both are set.
     */
    var appLanguageCode: String?
        get() = prefs.getString("appLocalizationCode", "en")
        set(`val`) {
            editor.putString("appLocalizationCode", `val`)
            editor.commit()
        }

    var appLanguageName: String?
        get() = prefs.getString("appLocalizationName", "")
        set(`val`) {
            editor.putString("appLocalizationName", `val`)
            editor.commit()
        }

    var appCountryCode: String?
        get() = prefs.getString("appCountryCode", "")
        set(`val`) {
            editor.putString("appCountryCode", `val`)
            editor.commit()
        }

    var appCountryName: String?
        get() = prefs.getString("appCountryName", "")
        set(`val`) {
            editor.putString("appCountryName", `val`)
            editor.commit()
        }

    fun getListSorting(): Int {
        return prefs.getInt("sortedBy", 0)
    }

    fun setListSorting(`val`: Int) {
        editor.putInt("sortedBy", `val`)
        editor.commit()
    }

    /**
     * Keyed by the running version name, so each new version name starts with the flag false.
     */
    fun isShowReleaseNoteRead(): Boolean {
        return prefs.getBoolean(getVersionName(), false)
    }


    fun getLaunchCount(): Int {
        return prefs.getInt("launchCount", 0)
    }

    fun setLaunchCount(`val`: Int) {
        editor.putInt("launchCount", `val`)
        editor.commit()
    }

    fun setReleaseNoteRead(`val`: Boolean) {
        // Writes under the current version name. Flags for earlier version names stay in the file
        // under their own keys.
        editor.putBoolean(getVersionName(), `val`)
        editor.commit()
    }

    /**
     * Returns "n" if the package lookup throws, so release-note flags then share the key "n".
     */
    fun getVersionName(): String {
        var versionName = "n"
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
        } catch (e: java.lang.Exception) {
        }
        return versionName
    }

    fun getPdfFileViewOption(): Int {
        return prefs.getInt("pdfFileViewOption", 1)
    }

    fun setPdfFileViewOption(`val`: Int) {
        editor.putInt("pdfFileViewOption", `val`)
        editor.commit()
    }

    fun getNotificationData(): String? {
        return prefs.getString("notificationListData", "")
    }

    fun setNotificationData(`val`: String?) {
        editor.putString("notificationListData", `val`)
        editor.commit()
    }

    var isMarqueeEffectEnable: Boolean
        get() = prefs.getBoolean("marqueeEffect", true)
        set(`val`) {
            editor.putBoolean("marqueeEffect", `val`)
            editor.commit()
        }

    var isLoadAllFilesAtOnce: Boolean
        get() = prefs.getBoolean("isLoadFilesAtOnce", true)
        set(`val`) {
            editor.putBoolean("isLoadFilesAtOnce", `val`)
            editor.commit()
        }

    fun getDataLoadedInSplash(): Boolean {
        return prefs.getBoolean("data_loaded_in_splash", false)
    }

    fun setDataLoadedInSplash(`val`: Boolean) {
        editor.putBoolean("data_loaded_in_splash", `val`)
        editor.commit()
    }

    // Home Widget Methods
    fun getHomeWidget1Id(): Int {
        // -1 means no widget id is stored. The isHomeWidget*Added checks rely on this default.
        return prefs.getInt("home_widget1_id", -1)
    }

    fun setHomeWidget1Id(`val`: Int) {
        editor.putInt("home_widget1_id", `val`)
        editor.commit()
    }

    fun getHomeWidget2Id(): Int {
        return prefs.getInt("home_widget2_id", -1)
    }

    fun setHomeWidget2Id(`val`: Int) {
        editor.putInt("home_widget2_id", `val`)
        editor.commit()
    }

    fun getHomeWidget3Id(): Int {
        return prefs.getInt("home_widget3_id", -1)
    }

    fun setHomeWidget3Id(`val`: Int) {
        editor.putInt("home_widget3_id", `val`)
        editor.commit()
    }

    /**
     * An empty or missing value gives an empty list rather than a list holding one empty string.
     */
    fun getWidget3FilePaths(): List<String> {
        val pathsString = prefs.getString("widget3_file_paths", "")
        return if (pathsString.isNullOrEmpty()) {
            emptyList()
        } else {
            // Empty entries are dropped, so "a,,b" reads back as ["a", "b"].
            pathsString.split(",").filter { it.isNotEmpty() }
        }
    }

    /**
     * Joined with commas to match the split in getWidget3FilePaths. An empty list stores "", which
     * reads back as empty.
     */
    fun setWidget3FilePaths(paths: List<String>) {
        val pathsString = paths.joinToString(",")
        editor.putString("widget3_file_paths", pathsString)
        editor.commit()
    }

    /**
     * True for any stored id other than -1, including 0.
     */
    fun isHomeWidget1Added(): Boolean {
        return getHomeWidget1Id() != -1
    }

    fun isHomeWidget2Added(): Boolean {
        return getHomeWidget2Id() != -1
    }

    fun isHomeWidget3Added(): Boolean {
        return getHomeWidget3Id() != -1
    }

    /**
     * True if at least one of the three widget ids differs from -1.
     */
    fun isAnyWidgetAdded(): Boolean {
        return isHomeWidget1Added() || isHomeWidget2Added() || isHomeWidget3Added()
    }

    // Widget Sheet File Open Count Track
    fun getWidgetSheetFileOpenCount(): Int {
        return prefs.getInt("widget_sheet_file_open_count", 0)
    }

    fun setWidgetSheetFileOpenCount(`val`: Int) {
        editor.putInt("widget_sheet_file_open_count", `val`)
        editor.commit()
    }

    /**
     * Read, add one, then write: a stored 4 becomes 5. A missing key starts at 0, so the first
     * call stores 1.
     */
    fun incrementWidgetSheetFileOpenCount() {
        setWidgetSheetFileOpenCount(getWidgetSheetFileOpenCount() + 1)
    }

    fun getShouldShowWidgetSheetOnReturn(): Boolean {
        return prefs.getBoolean("widget_sheet_should_show_on_return", false)
    }

    fun setShouldShowWidgetSheetOnReturn(`val`: Boolean) {
        editor.putBoolean("widget_sheet_should_show_on_return", `val`)
        editor.commit()
    }

    fun getHasShownWidgetSheetFirstTime(): Boolean {
        return prefs.getBoolean("widget_sheet_first_time_shown", false)
    }

    fun setHasShownWidgetSheetFirstTime(`val`: Boolean) {
        editor.putBoolean("widget_sheet_first_time_shown", `val`)
        editor.commit()
    }

    /**
     * Reads the key held in themSetting ("them") and returns "system" when it is absent.
     */
    fun themMode(): String? {
        return prefs.getString(themSetting, "system")
    }

    fun isNotificationPermissionRequested(): Boolean {
        return prefs.getBoolean("notification_permission_requested", false)
    }

    fun setNotificationPermissionRequested(`val`: Boolean) {
        editor.putBoolean("notification_permission_requested", `val`)
        editor.commit()
    }


    /**
     * The context argument picks the default preferences file, and apply writes in the background,
     * unlike the commit used elsewhere.
     */
    fun setChecktheme(context: Context?, check: Int) {
        val editor = getSharedPreferences(context).edit()
        editor.putInt(CHECKTHEME, check)
        editor.apply()
    }

    /**
     * Defaults to 2 when no check value is stored. It reads the default preferences file, not
     * prefs.
     */
    fun getChecktheme(context: Context?): Int {
        return getSharedPreferences(context).getInt(CHECKTHEME, 2)
    }

    /**
     * Returns the app's default preferences file, which is separate from the "officeMaster" file
     * held in prefs.
     */
    fun getSharedPreferences(ctx: Context?): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
    }

    fun setAppUserType(`val`: Int) {
        editor.putInt("appUserType", `val`)
        editor.commit()
    }


     fun setNotification1Count(`val`: Int) {
        editor.putInt("notification1Count", `val`)
        editor.commit()
    }

    fun getNotification1Count(): Int {
        return prefs.getInt("notification1Count", 0)
    }

    fun setNotification2Count(`val`: Int) {
        editor.putInt("notification2Count", `val`)
        editor.commit()
    }

    fun getNotification2Count(): Int {
        return prefs.getInt("notification2Count", 0)
    }

    fun setAccessAllFilePermission(`val`: Boolean) {
        editor.putBoolean("accessAllFilePermission", `val`)
        editor.commit()
    }

    fun getAccessAllFilePermission(): Boolean {
        return prefs.getBoolean("accessAllFilePermission", false)
    }

    fun setOpenScreenActive(`val`: Int) {
        editor.putInt("openedScreenActive", `val`)
        editor.commit()
    }

    fun getOpenScreenActive(): Int {
        return prefs.getInt("openedScreenActive", 0)
    }

    fun setTimeShowNotification(time: Long) {
        editor.putLong("time_show_notification", time)
        editor.commit()
    }

    fun getTimeShowNotification(): Long {
        return prefs.getLong("time_show_notification", 0)

    }

    /**
     * Only ever writes true. No method here sets "is_open_home" back to false.
     */
    fun setOpenHome() {
        editor.putBoolean("is_open_home", true)
        editor.commit()
    }

    fun getOpenHome(): Boolean {
        return prefs.getBoolean("is_open_home", false)
    }

    fun setAddSampleFile() {
        editor.putBoolean("add_sample_file", true)
        editor.commit()
    }

    fun getAddSampleFile(): Boolean {
        return prefs.getBoolean("add_sample_file", false)

    }

    /**
     * Increments from the stored count: 0 becomes 1 on the first call, because the getter defaults
     * to 0.
     */
    fun countOpenHome() {
        editor.putInt("count_open_home", getCountOpenHome() + 1)
        editor.commit()
    }

    fun getCountOpenHome(): Int {
        return prefs.getInt("count_open_home", 0)
    }

    //region Default Reader Success Tracking
    private var loggedDefaultMimeTypes: String?
        get() = prefs.getString("logged_default_mime_types", "")
        set(value) {
            // The whole MIME list is stored as one comma-joined string, and it is rewritten on
            // every change.
            editor.putString("logged_default_mime_types", value)
            editor.commit()
        }

    fun getLoggedDefaultMimeTypeList(): List<String> {
        // A missing or null value is treated as an empty string, so the result is never null.
        val stored = loggedDefaultMimeTypes ?: ""
        return if (stored.isEmpty()) {
            emptyList()
        } else {
            // Splits on commas and drops empty pieces, so "" or a trailing comma gives no blank
            // entries.
            stored.split(",").filter { it.isNotEmpty() }
        }
    }
    //endregion
}
