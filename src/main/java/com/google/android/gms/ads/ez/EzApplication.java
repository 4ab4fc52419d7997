/*
 * Application class that starts shared services once and tracks which activity is current. It also
 * decides when to show the app-open resume ad. Foreground and background are detected by counting
 * started and stopped activities, ignoring configuration changes. A session starts when a
 * main-named activity resumes and is reset when the app comes to the foreground on a splash-named
 * activity. On foreground the resume ad is shown only after main has been entered, for non-premium
 * users, and when the one-shot skip flag is not set. On background the ad is preloaded under the
 * same conditions.
 */
package com.google.android.gms.ads.ez;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.ez.adparam.AdUnit;
import com.google.android.gms.ads.ez.analytics.AppsflyerAnalytics;
import com.google.android.gms.ads.ez.remote.AppConfigs;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class EzApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    // BIẾN TRẠNG THÁI CHÍNH
    private volatile boolean hasEnteredMain = false;

    /**
     * One-shot flag: it is set by setSkipNextOpen and cleared by the first foreground event that
     * reaches its check.
     */
    private boolean isSkipNextOpen = false;
    /**
     * The number of activities started minus the number stopped. Zero means no activity is
     * visible.
     */
    private int activityReferences = 0;
    private boolean isActivityChangingConfigurations = false;

    private Activity currentActivity;
    private Activity oldActivity;
    /**
     * Matching is by exact simple class name, so activities with other names never count as main
     * or splash.
     */
    private static final List<String> MAIN_ACTIVITY_NAMES = Arrays.asList("MainActivity", "HomeActivity", "ActMain");
    private static final List<String> SPLASH_ACTIVITY_NAMES = Arrays.asList("SplashActivity", "ActSplash", "IntroActivity");


    // Thread-safe flags
    private final AtomicBoolean didEnableFirebasePersistence = new AtomicBoolean(false);
    private final AtomicBoolean didInitRemote = new AtomicBoolean(false);

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    private static EzApplication INSTANCE;

    @Nullable
    public static EzApplication getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Webview
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getApplicationContext().getPackageName();
            if (processName != null && !packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // APPSFLYER
        AppsflyerAnalytics.init(this, null, AdUnit.isTEST());

        // ACTIVITY
        registerActivityLifecycleCallbacks(this);

        // REMOTE
        if (didInitRemote.compareAndSet(false, true)) {
            AppConfigs.getInstance(this);
            IAPUtils.getInstance().init(this);
        }

        // FIREBASE PERSISTENCE
        enableFirebasePersistenceOnce();

    }

    private void enableFirebasePersistenceOnce() {
        // Only the first call proceeds. Any Throwable from enabling persistence is logged instead
        // of crashing startup.
        if (!didEnableFirebasePersistence.compareAndSet(false, true)) return;
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Throwable t) {
            LogUtils.logString(EzApplication.class, "Firebase persistence error: " + t.getMessage());
        }
    }

    private boolean isMainActivity(Activity activity) {
        return activity != null && MAIN_ACTIVITY_NAMES.contains(activity.getClass().getSimpleName());
    }

    /**
     * Hàm Helper kiểm tra xem một Activity có phải là Activity Splash hay không.
     * (Sử dụng danh sách SPLASH_ACTIVITY_NAMES đã định nghĩa)
     */
    private boolean isSplashActivity(Activity activity) {
        return activity != null && SPLASH_ACTIVITY_NAMES.contains(activity.getClass().getSimpleName());
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        // Log này sẽ giúp xác định chính xác mỗi lần quay lại app
        Log.e("EzApplication", "🌅 APP VÀO FOREGROUND");

        Activity activity = currentActivity;
        // The current activity is null once the tracked activity has been destroyed. No ad can be
        // shown without an activity.
        if (activity == null) {
            return;
        }

        // LOGIC 1: RESET SESSION KHI QUAY LẠI SPLASH
        if (isSplashActivity(activity)) {
            hasEnteredMain = false;
            LogUtils.logString(EzApplication.class, "🚩 [SESSION_RESET] Mở app tại Splash: Set hasEnteredMain = false");
            return;
        }

        // LOGIC 2: KIỂM TRA ĐIỀU KIỆN HIỂN THỊ

        // 1. Điều kiện cần: App FG lần đầu (hasEnteredMain=false) -> Skip.
        // 2. Điều kiện cần: Có flag isSkipNextOpen -> Skip.
        // 3. Điều kiện cần: Không phải Premium user.

        if (!hasEnteredMain || IAPUtils.getInstance().isPremium()) {
            LogUtils.logString(EzApplication.class, "ℹ️ [RESUME_SKIP] Chưa vào Main hoặc dính bảo vệ.");
            return;
        }

        // For example, setSkipNextOpen is called before leaving the app. On return this check
        // clears the flag and skips, and the next return shows the ad.
        if (isSkipNextOpen) {
            isSkipNextOpen = false; // Reset flag sau khi bỏ qua lần SAU Resume 1
            return; // Bỏ qua, chờ lần onStart tiếp theo (Resume 2)
        }

        // ****************************************************
        //  THỜI ĐIỂM KIỂM TRA QUẢNG CÁO RESUME
        // Nếu thỏa mãn tất cả điều kiện trên, đây là lần R2, R3, R4,...
        // ****************************************************
        LogUtils.logString(EzApplication.class, "⚡ [RESUME_SHOW] Hiển thị quảng cáo Resume.");

        if (activity != null) {
            EzAdControl.getInstance(activity).showOpenResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {
        Log.e("EzApplication", "💤 APP VÀO BACKGROUND");
        Activity activity = currentActivity;
        // Chỉ preload nếu đã vào Main Flow và không dính bảo vệ Splash
        if (activity != null && hasEnteredMain && !isSplashActivity(activity) && !IAPUtils.getInstance().isPremium()) {
            EzAdControl.getInstance(activity).preloadOpenResume();
        }
    }

    /**
     * Bỏ qua lần hiển thị Resume tiếp theo.
     */
    public void setSkipNextOpen() {
        this.isSkipNextOpen = true;
    }


    // --- ActivityLifecycleCallbacks ---
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        currentActivity = activity;
        // Ads are initialised on the first activity created, and again for any later activity if
        // EzAdControl still reports them as uninitialised.
        if (!EzAdControl.getInstance(activity).isAdInitialized()) {
            EzAdControl.initAd(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        // Worked example: A starts (0→1), which means foreground. B starts (1→2) and A stops
        // (2→1), so no event fires. After a rotation, the stopped activity sets the changing flag,
        // so reaching 0 raises no background event and the restart to 1 raises no foreground
        // event.
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            onAppForeground();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The previously current activity is kept in oldActivity before the resumed one takes its
        // place.
        oldActivity = currentActivity;
        currentActivity = activity;

        // Bật flag khi Activity Main có mặt lần đầu tiên
        if (!hasEnteredMain && isMainActivity(activity)) {
            hasEnteredMain = true;
            LogUtils.logString(EzApplication.class, "🎯 [SESSION_START] Đã vào Main Flow qua: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // This is recorded before decrementing, so the matching restart in onActivityStarted sees
        // the same flag.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            onAppBackground();
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The reference is cleared only when it points at this activity, so destroying an older
        // activity does not wipe the newer current one.
        if (activity == currentActivity) {
            currentActivity = null;
        }
        if (activity == oldActivity) {
            oldActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    /**
     * Lets callers start or end a session directly, bypassing the name-based detection.
     */
    public void setHasEnteredMain(boolean enteredMain) {
        this.hasEnteredMain = enteredMain;
        LogUtils.logString(EzApplication.class, "setHasEnteredMain: " + enteredMain);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }
}
