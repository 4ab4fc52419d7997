/*
 * Static tracker that logs screen and ad events to Firebase Realtime Database in three trees.
 * ads_tracking_v2 holds per-device session history and summary counters, event_mapping_v2 maps
 * each event key back to the devices that sent it, and rt_events_v2 holds global counters that are
 * batched. init must run once first; track calls made before it are dropped. Each track call is
 * debounced per key for one second, then written at once to history, summary and mapping. Its
 * global count increment is held in pendingCounts under LOCK, and a main-looper handler flushes it
 * five seconds after the first pending increment.
 */
package com.google.android.gms.ads.ez.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RtEventTracker {

    /* ================= CONFIG ================= */
    private static final long FLUSH_INTERVAL_MS = 5_000L;  // batch flush mỗi 5s
    /**
     * A repeat of the same key within this window is dropped entirely: no history, no summary and
     * no count.
     */
    private static final long EVENT_DEBOUNCE_MS = 1_000L;  // lọc click dồn

    /* ================= FIREBASE REFERENCES ================= */
    private static DatabaseReference rtRootRef;       // rt_events_v2 (realtime dashboard)
    private static DatabaseReference adsRootRef;      // ads_tracking_v2 (users -> sessions -> history/summary)
    private static DatabaseReference mappingRootRef;  // event_mapping_v2 (summary -> users)

    /**
     * Bound to the main looper, so scheduled flushes always run on the main thread.
     */
    private static Handler handler;

    /* ================= STATE ================= */
    private static final Object LOCK = new Object();
    private static volatile boolean inited = false;
    /**
     * Guarded by LOCK. It ensures at most one delayed flush is posted at a time.
     */
    private static boolean flushScheduled = false;

    // realtime counts pending (rt_events_v2)
    private static final Map<String, Long> pendingCounts = new HashMap<>();
    // debounce
    private static final Map<String, Long> lastTrackMs = new HashMap<>();

    // identity (phiên)
    private static volatile String deviceId;      // ANDROID_ID
    /**
     * init runs once per process, so there is one session id per process lifetime.
     */
    private static volatile String sessionId;     // sinh mới mỗi lần init
    private static volatile String deviceModel;   // manufacturer + Build.MODEL

    // ===== Version code cache =====
    private static volatile int appVersionCode = -1;

    private RtEventTracker() {
    }

    /* ================= PUBLIC API ================= */

    public static synchronized void init(Context context) {
        // synchronized together with the inited check makes concurrent or repeated init calls do
        // nothing after the first one completes.
        if (inited) return;

        final Context app = context.getApplicationContext();

        // init firebase + references
        try {
            // Exceptions here are swallowed, for example when Firebase has already been
            // initialised, and getInstance is then used regardless.
            FirebaseApp.initializeApp(app);
        } catch (Exception ignored) {
        }
        FirebaseDatabase db = FirebaseDatabase.getInstance();

        rtRootRef = db.getReference("rt_events_v2");
        adsRootRef = db.getReference("ads_tracking_v2");
        mappingRootRef = db.getReference("event_mapping_v2");

        handler = new Handler(Looper.getMainLooper());

        // ===== cache versionCode =====
        try {
            PackageInfo packageInfo = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), 0);
            // getLongVersionCode exists from API 28. Casting it to int keeps only the low 32 bits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = (int) packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            // On failure the value becomes 0, unlike the -1 it holds before init runs.
            appVersionCode = 0;
        }

        // ===== identity (phiên) =====
        deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.isEmpty()) {
            // The fallback id is built from the last digit of two string lengths; for example, a
            // board of length 7 and a brand of length 6 give "unknown_76", so devices with
            // matching lengths share an id.
            deviceId = "unknown_" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10);
        }
        deviceModel = getDeviceNamePretty();
        sessionId = genSessionId();

        // ghi device_info
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("model", deviceModel);
        deviceInfo.put("ver_code", appVersionCode);
        deviceInfo.put("last_active", ServerValue.TIMESTAMP);

        // Overwrites the whole device_info node on each process start, with last_active set by the
        // server clock.
        adsRootRef.child(deviceId).child("device_info").setValue(deviceInfo);
        // Set last, so track calls stay ignored until the references, handler and identity fields
        // are all assigned.
        inited = true;
    }

    /* ================= TRACK API ================= */

    /**
     * Phân loại SCREEN
     */
    public static void trackScreen(String screenId) {
        if (!inited) return;
        // The "screen_" prefix keeps screen keys apart from ad event names in debouncing,
        // summaries, mapping and counters.
        String key = "screen_" + screenId;
        if (isDebounced(key)) return;
        Log.e("RtEventTracker", "[SCREEN] -> " + key);
        pushToAdsTracking("screen", key);
        addToPendingCount(key);
    }

    /**
     * Phân loại ADS EVENT
     */
    public static void trackEventAds(String eventName) {
        if (!inited) return;

        if (isDebounced(eventName)) return;

        Log.e("RtEventTracker", "[ADS_EVENT] -> " + eventName);
        pushToAdsTracking("ads", eventName);
        addToPendingCount(eventName);
    }

    /* ================= CORE: PUSH HISTORY & SUMMARY ================= */

    private static void pushToAdsTracking(String category, String keyName) {
        if (adsRootRef == null || deviceId == null) return;

        // đảm bảo sessionId sẵn sàng (gọi init trước khi trackScreen/trackEventAds)
        final String sid = (sessionId != null && !sessionId.isEmpty()) ? sessionId : "s_unknown";

        // The sanitized key is used for database path segments, while the history item stores the
        // raw name as a value, where those characters are allowed.
        String safeKey = sanitizeKey(keyName);
        Map<String, Object> up = new HashMap<>();

        // 1) push lịch sử (users -> sessions -> history -> {pushKey})
        String pushKey = adsRootRef.child(deviceId)
                .child(sid)
                .child("history")
                .push()
                .getKey();

        Map<String, Object> historyItem = new HashMap<>();
        historyItem.put("name", keyName);
        historyItem.put("cat", category); // screen | ads
        historyItem.put("v_code", appVersionCode);
        historyItem.put("ts", ServerValue.TIMESTAMP);

        up.put(deviceId + "/" + sid + "/history/" + pushKey, historyItem);

        // 2) cập nhật summary (users -> sessions -> summary -> {key} = +1)
        up.put(deviceId + "/" + sid + "/summary/" + safeKey, ServerValue.increment(1L));

        adsRootRef.updateChildren(up);

        // 3) cập nhật mapping ngược (event_mapping_v2)
        if (mappingRootRef != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("ts", ServerValue.TIMESTAMP);
            map.put("model", deviceModel);
            map.put("v_code", appVersionCode);
            // mapping: {key} -> {deviceId}
            mappingRootRef.child(safeKey).child(deviceId).setValue(map);
        }
    }

    /* ================= BATCHING (rt_events_v2) ================= */

    private static void addToPendingCount(String key) {
        String k = sanitizeKey(key);
        synchronized (LOCK) {
            // Adds one to any existing count, for example from 2 to 3, or starts the key at 1, and
            // then makes sure a flush is scheduled.
            pendingCounts.put(k, (pendingCounts.containsKey(k) ? pendingCounts.get(k) : 0L) + 1L);
            scheduleFlushLocked();
        }
    }

    /**
     * The counts are copied and cleared under LOCK, and the network write happens outside it.
     * Clearing flushScheduled lets the next increment post a new flush. A direct call leaves any
     * already-posted flush in place, and that flush returns early if nothing is pending.
     */
    public static void flushNow() {
        if (!inited || rtRootRef == null) return;
        Map<String, Long> snapshot = new HashMap<>();
        synchronized (LOCK) {
            if (pendingCounts.isEmpty()) return;
            snapshot.putAll(pendingCounts);
            pendingCounts.clear();
            flushScheduled = false;
        }
        Map<String, Object> updates = new HashMap<>();
        for (Map.Entry<String, Long> e : snapshot.entrySet()) {
            // Each key becomes a path like "screen_home/count" incremented by the batched amount,
            // for example 3 for three accepted calls within the interval.
            updates.put(e.getKey() + "/count", ServerValue.increment(e.getValue()));
        }
        rtRootRef.updateChildren(updates);
    }

    private static void scheduleFlushLocked() {
        // Returns without scheduling while the handler is unset; the counts stay pending until a
        // later call schedules a flush.
        if (handler == null) return;
        if (flushScheduled) return;
        flushScheduled = true;
        handler.postDelayed(RtEventTracker::flushNow, FLUSH_INTERVAL_MS);
    }

    /* ================= UTILS ================= */

    private static boolean isDebounced(String key) {
        // A null key is treated as debounced, so trackEventAds(null) is dropped without any write.
        if (key == null) return true;
        String k = key.trim();
        long now = System.currentTimeMillis();
        synchronized (LOCK) {
            Long last = lastTrackMs.get(k);
            // The timestamp is updated only for accepted calls. For example, a key accepted at
            // 1000 ms is dropped at 1800 ms and accepted again at 2000 ms. The map gains one entry
            // per distinct key and never removes entries.
            if (last != null && now - last < EVENT_DEBOUNCE_MS) return true;
            lastTrackMs.put(k, now);
            return false;
        }
    }

    private static String getDeviceNamePretty() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim().toLowerCase(Locale.US);
        String model = Build.MODEL == null ? "" : Build.MODEL.trim();
        // For example, manufacturer "Samsung " and model "SM-G991B" give "samsung SM-G991B". The
        // outer trim removes the extra space when either part is empty.
        return (manufacturer + " " + model).trim();
    }

    private static String genSessionId() {
        // DB keys không được chứa . # $ [ ]
        return "s_" + (System.currentTimeMillis() / 1000L) + "_" + (System.nanoTime() & 0xFFFF);
    }

    private static String sanitizeKey(String s) {
        // Trims the string and then turns each of . # $ [ ] and / into an underscore, so
        // "ad.click/banner" becomes "ad_click_banner". Names that differ only in these characters
        // end up with the same key.
        String safe = s.trim();
        // thay ký tự cấm trong RTDB keys
        safe = safe.replace(".", "_").replace("#", "_").replace("$", "_").replace("[", "_").replace("]", "_").replace("/", "_");
        return safe;
    }
}
