/*
 * Shows one native ad inside a custom layout, taking it from the shared UniversalAdPool only while
 * the view is reported really visible. The visibility tracker calls handleViewRealVisible or
 * handleViewHidden. A visible view either takes an ad the pool already holds, or registers a
 * LoadAdCallback with the pool and starts an eight-second watchdog on a main-looper handler.
 * Whichever of the callback or the watchdog arrives first wins, and the timeoutFired flag turns
 * the other into a no-op. A taken ad is bound by setAdToLayout, which then starts a three-second
 * countdown before the close icon accepts clicks. A purchase event or detaching from the window
 * runs destroyAd once, which cancels the watchdog, the timer and the pending pool wait.
 */
package com.google.android.gms.ads.ez.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.ez.IAPUtils;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.R;
import com.google.android.gms.ads.ez.adpool.pool.AdType;
import com.google.android.gms.ads.ez.adpool.pool.UniversalAdPool;
import com.google.android.gms.ads.ez.listenner.LoadAdCallback;
import com.google.android.gms.ads.ez.listenner.NativeAdListener;
import com.google.android.gms.ads.ez.observer.MyObserver;
import com.google.android.gms.ads.ez.observer.MySubject;
import com.google.android.gms.ads.ez.remote.AppConfigs;
import com.google.android.gms.ads.ez.utils.BaseVisibilityTrackedLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native Ad View
 * - Tích hợp Lock Guard chống xung đột Ad
 */
public class AdmobNativeNewTest extends BaseVisibilityTrackedLayout {

    // Thời gian timeout cho việc load Ad (8 giây)
    private static final long LOAD_TIMEOUT_MS = 8000;

    /**
     * Kept as the construction context; loadAd needs it to be an Activity that is not finishing,
     * otherwise the load is treated as failed.
     */
    protected Context mContext;
    /**
     * Layout resource to inflate; zero selects the built-in default layout, and whichever layout
     * is used must contain R.id.ad_view or binding fails.
     */
    private int layoutAds;
    /**
     * Pool key for this placement, also the prefix of the remote enable flag and part of every log
     * line; null when the XML attribute is absent.
     */
    private String adsName;
    /**
     * When true, the view never asks the pool to load and only uses an ad that is already ready,
     * failing otherwise.
     */
    private boolean isScavengeOnly = false;

    /** Listener callback cho các sự kiện của Native Ad */
    private NativeAdListener nativeAdListener;

    // UI core
    private NativeAdView adView;
    /**
     * Close widget found inside the bound ad; its clicks reach clickCloseAd only after the
     * countdown sets canClick.
     */
    private ImageView iconCenter;
    /**
     * Shows the remaining whole seconds; without it startCountdown returns early, so canClick
     * stays false.
     */
    private TextView txtCount;
    private CountDownTimer countDownTimer;
    /**
     * Reset to false at each countdown start and set true only in onFinish.
     */
    private boolean canClick = false;
    /**
     * The ad this view owns; non-null means an ad was taken, so later load and show attempts
     * return early, and destroyAd destroys it.
     */
    private NativeAd nativeAd;
    /**
     * Shimmer placeholder; rootView holds the ad content and stays GONE until binding, and all
     * three may be missing from a custom layout.
     */
    private ShimmerFrameLayout container;
    private View rootView;
    private View shimmerView;

    /**
     * Cờ khóa an toàn (Lock Guard) để chống Re-Entrancy.
     * Đảm bảo khi đang bóc 1 Ad từ Pool, không có thực thể nào khác xen ngang được.
     */
    private final AtomicBoolean showAdLock = new AtomicBoolean(false);

    // Flag signals - Bảo vệ State của Instance
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    /**
     * True while a pool request is pending, so visibility changes do not start a second one;
     * cleared by success, error, timeout, hide or destroy.
     */
    private final AtomicBoolean isAdLoading = new AtomicBoolean(false);

    /**
     * Flag quan trọng: Đánh dấu timeout đã fire hay chưa.
     * Khi timeout fire lần đầu, flag này = true.
     * Nếu có Ad về SAU khi đã timeout -> ghi log và bỏ qua Ad đó.
     */
    private final AtomicBoolean timeoutFired = new AtomicBoolean(false);

    /**
     * Đánh dấu Ad đã được Hiển thị (Render) thành công lên layout.
     */
    private final AtomicBoolean isAdRendered = new AtomicBoolean(false);

    /** Callback hiện tại của instance này đang chờ kết quả từ UniversalAdPool */
    private LoadAdCallback currentCallback;

    /**
     * Set once the pool has reported an ad for this key, so the next real-visible event takes it
     * directly; cleared when a take finds the held slot empty.
     */
    private boolean isPoolAdReady = false;
    /**
     * Bound to the main looper so the watchdog body runs on the UI thread and can change view
     * visibility.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending watchdog, kept so cancelLoadTimeoutWatchdog removes exactly this runnable.
     */
    private Runnable timeoutRunnable;

    // ════════════════════════════════════════════════════════════════════════
    // Observer — nhận sự kiện từ hệ thống
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Xử lý lệnh Observer.
     * Khi user thanh toán thành công, Native Ad sẽ tự biến mất sạch sẽ.
     */
    private final MyObserver mObserver = event -> {
        // Any other event is ignored; after a purchase the view is hidden first, then destroyAd
        // releases the ad and pending work, so no ad is shown again.
        if ("purchase_success".equals(event)) {
            logNative("IAP", "User đã mua Premium → ẩn Native Ad");
            setVisibility(GONE);
            destroyAd();
        }
    };

    // ════════════════════════════════════════════════════════════════════════
    // Constructors
    // ════════════════════════════════════════════════════════════════════════

    public AdmobNativeNewTest(Context context, int layoutAds, String adsName, NativeAdListener listener) {
        // Delegates with isScavengeOnly false, so views built this way ask the pool to load when
        // needed.
        this(context, layoutAds, adsName, false, listener);
    }

    /**
     * Used when inflated from XML; layoutAds, adsName and isScavengeOnly are then read from
     * attributes in initViews, and the listener stays null.
     */
    public AdmobNativeNewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews(attrs);
    }

    /**
     * The fields must be set before initViews, because inflation and the remote-flag check read
     * them.
     */
    public AdmobNativeNewTest(Context context, int layoutAds, String adsName, boolean isScavengeOnly, NativeAdListener listener) {
        super(context);
        this.mContext = context;
        this.layoutAds = layoutAds;
        this.adsName = adsName;
        this.isScavengeOnly = isScavengeOnly;
        this.nativeAdListener = listener;
        initViews(null);
    }

    private void initViews(AttributeSet attrs) {
        // Attached before the premium check, so even a view hidden for a premium user stays
        // subscribed until it detaches.
        MySubject.getInstance().attach(mObserver);
        // A premium user gets a hidden view with nothing inflated; container and the other views
        // then stay null, and every later use checks for null.
        if (IAPUtils.getInstance().isPremium()) {
            setVisibility(GONE);
            return;
        }

        // Đọc cấu hình từ XML attributes nếu có
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomView);
            // A missing attribute gives zero, which selects the default layout below.
            layoutAds = typedArray.getResourceId(R.styleable.CustomView_layoutAds, 0);
            adsName = typedArray.getString(R.styleable.CustomView_adsName);
            isScavengeOnly = typedArray.getBoolean(R.styleable.CustomView_scavengeOnly, false);
            typedArray.recycle();
        }

        // Inflate layout (Sử dụng layout mặc định nếu không cung cấp layoutAds)
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (layoutAds != 0) {
            // Both branches attach the inflated tree to this view, since inflate with a non-null
            // root and no flag also attaches.
            inflater.inflate(layoutAds, this, true);
        } else {
            inflater.inflate(R.layout.native_admod_language, this);
        }

        // Any of these may be absent from a custom layout; every use below checks for null.
        container = findViewById(R.id.shimmer_view_container);
        rootView = findViewById(R.id.root_view);
        shimmerView = findViewById(R.id.shimmerView);

        // Starting state: content hidden, placeholder shimmering until an ad is bound or the load
        // fails.
        if (rootView != null) rootView.setVisibility(GONE);
        if (shimmerView != null) shimmerView.setVisibility(VISIBLE);
        if (container != null) container.startShimmer();

        // Hides only when the remote key exists and is false; a missing key or a null adsName
        // leaves the view enabled.
        if (adsName != null && AppConfigs.hasRemoteKey(adsName + "_enable")
                && !AppConfigs.getBoolean(adsName + "_enable")) {
            setVisibility(GONE);
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // Tầng 1: Tracker — theo dõi hiển thị View
    // ════════════════════════════════════════════════════════════════════════

    @Override
    protected void onRealVisibilityChanged(boolean realVisible) {
        // Becoming visible starts or resumes work; becoming hidden only cancels a pending request
        // and never releases an ad already shown.
        if (realVisible) {
            logNative("TRACKER", "View hiện → bắt đầu xử lý Ad");
            handleViewRealVisible();
        } else {
            logNative("TRACKER", "View ẩn → hủy request nền");
            handleViewHidden("Tracker_Reported_Hidden");
        }
    }

    private void handleViewRealVisible() {
        if (isDestroyed.get()) return;
        // Returns once an ad is taken, so repeated visibility changes never reload or replace it.
        if (isAdRendered.get() || nativeAd != null) return;

        // A ready pool ad is taken directly; otherwise a load starts unless one is already
        // pending.
        if (isPoolAdReady) {
            showAdFromPool();
        } else if (!isAdLoading.get()) {
            loadAd();
        }
    }

    private void handleViewHidden(String reason) {
        // Cancels only while a request is pending; the callback reference lets the pool remove
        // this waiter and no other.
        if (currentCallback != null && isAdLoading.get()) {
            logNative("CANCEL_REQ", "Hủy request nền do: " + reason);
            UniversalAdPool.getInstance().cancelWait(adsName, AdType.NATIVE, currentCallback);
            currentCallback = null;
            isAdLoading.set(false);
            // Stopping the watchdog keeps a hidden view from being made GONE by a timeout; the
            // next visible event begins a fresh load with a fresh watchdog.
            cancelLoadTimeoutWatchdog();
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // Tầng 2: Watchdog Timer
    // ════════════════════════════════════════════════════════════════════════

    private void startLoadTimeoutWatchdog() {
        // Removing any earlier runnable keeps one watchdog per view, and clearing timeoutFired
        // lets the new request's callbacks be accepted.
        cancelLoadTimeoutWatchdog();
        timeoutFired.set(false); // Reset flag mỗi lần start

        // Held weakly so a queued watchdog does not keep a discarded view alive for the full eight
        // seconds.
        WeakReference<AdmobNativeNewTest> weakThis = new WeakReference<>(this);
        timeoutRunnable = () -> {
            AdmobNativeNewTest self = weakThis.get();
            if (self == null || self.isDestroyed.get()) return;
            // Nếu Ad đã render rồi mới hết timeout thì kệ
            if (self.isAdRendered.get()) return;

            // Set before cancelling, so a callback arriving later, e.g. onLoaded at 9000 ms
            // against the 8000 ms limit, returns without showing or failing.
            self.timeoutFired.set(true); // Đánh dấu để bắt Ad về sau

            logNative("TIMEOUT", "⏰ " + LOAD_TIMEOUT_MS + "ms không có ad → tự ẩn shimmer");

            // The pool drops this waiter, then the load is reported failed, which hides the view
            // and calls the listener's onError.
            if (self.currentCallback != null) {
                UniversalAdPool.getInstance().cancelWait(self.adsName, AdType.NATIVE, self.currentCallback);
                self.currentCallback = null;
            }
            self.isAdLoading.set(false);
            self.handleLoadFail();
        };
        timeoutHandler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
        logNative("TIMEOUT_START", "⏱️ Watchdog bắt đầu đếm " + LOAD_TIMEOUT_MS + "ms");
    }

    /**
     * Does nothing when no watchdog is pending; nulling the field marks that state for the next
     * call.
     */
    private void cancelLoadTimeoutWatchdog() {
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            logNative("TIMEOUT_CANCEL", "✅ Watchdog đã hủy");
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // Tầng 3: Load Ad — Yêu cầu lấy quảng cáo
    // ════════════════════════════════════════════════════════════════════════

    public void loadAd() {
        // Guards in order: destroyed, already holding an ad, request pending; each makes the call
        // a no-op, so several paths may call it.
        if (isDestroyed.get()) return;
        if (isAdRendered.get() || nativeAd != null) return;
        if (isAdLoading.get()) return;

        // Kiểm tra Context 
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            // The pool load needs an Activity; an application context or a finishing Activity
            // fails at once without starting the watchdog.
            handleLoadFail();
            return;
        }

        // BẬT SHIMMER
        if (container != null) {
            // Restores the loading look, since loadAd is also re-entered from showAdFromPool after
            // another view took the ad.
            if (shimmerView != null) shimmerView.setVisibility(VISIBLE);
            if (rootView != null) rootView.setVisibility(GONE);
            container.startShimmer();
        }

        // NHÁNH SCAVENGER ONLY
        if (isScavengeOnly) {
            // This branch never registers a callback or watchdog: a ready ad is announced through
            // onLoaded and taken at once, and otherwise the view fails immediately.
            if (UniversalAdPool.getInstance().isAdReady(adsName, AdType.NATIVE)) {
                isPoolAdReady = true;
                // Có Ad sẵn trong Pool -> Vẽ lên ngay lập tức
                if (nativeAdListener != null) nativeAdListener.onLoaded(AdmobNativeNewTest.this);
                showAdFromPool();
            } else {
                handleLoadFail();
            }
            return;
        }

        // Set before the watchdog and the pool call, so a visibility event during the call does
        // not start a second request.
        isAdLoading.set(true);
        startLoadTimeoutWatchdog();

        // Weak reference so the callback stored in the pool does not keep a destroyed view alive.
        WeakReference<AdmobNativeNewTest> weakThis = new WeakReference<>(this);

        currentCallback = new LoadAdCallback() {

            @Override
            public void onLoaded() {
                AdmobNativeNewTest self = weakThis.get();
                if (self == null || self.isDestroyed.get()) return;

                // A result after the watchdog fired is dropped; the view was already hidden and
                // reported as failed.
                if (self.timeoutFired.get()) {
                    logNative("LATE_AD", "⚠️ Ad về sau " + LOAD_TIMEOUT_MS + "ms timeout → bỏ qua");
                    return;
                }

                // Clearing the watchdog and pending state before showing lets showAdFromPool's
                // fallback loadAd pass its guards if the take comes back empty.
                self.cancelLoadTimeoutWatchdog();
                self.isAdLoading.set(false);
                // Recorded so a later visible event can take the pool ad directly.
                self.isPoolAdReady = true;
                self.currentCallback = null;

                // The listener hears onLoaded before the ad is actually taken, so the take below
                // can still come back empty.
                if (self.nativeAdListener != null && !self.isAdRendered.get()) {
                    self.nativeAdListener.onLoaded(self);
                }

                // Pool load xong -> Show luôn
                self.showAdFromPool();
            }

            @Override
            public void onError() {
                AdmobNativeNewTest self = weakThis.get();
                if (self == null || self.isDestroyed.get()) return;
                // Late errors are ignored because the watchdog already reported the failure.
                if (self.timeoutFired.get()) return;

                self.cancelLoadTimeoutWatchdog();
                self.isAdLoading.set(false);
                self.currentCallback = null;

                logNative("ERROR", "❌ Pool báo lỗi load ad");
                self.handleLoadFail();
            }
        };

        // The cast holds because of the Activity check at the top of loadAd.
        UniversalAdPool.getInstance().loadAds((Activity) mContext, adsName, AdType.NATIVE, currentCallback);
    }

    // ════════════════════════════════════════════════════════════════════════
    // Tầng 4: Show Ad (AN TOÀN VỚI LOCK GUARD)
    // ════════════════════════════════════════════════════════════════════════

    private void showAdFromPool() {
        // BƯỚC 1: Xếp hàng siết chặt luồng Ad (Lock Guard)
        if (!showAdLock.compareAndSet(false, true)) {
            // Only one caller may take from the pool at a time; a call arriving while another
            // holds the lock is dropped, not queued.
            logNative("SHOW_GUARD", "Đang show, chặn request trùng");
            return;
        }

        // The lock is released in finally, so every return below, including the reload path, frees
        // it.
        try {
            // BƯỚC 2: Kiểm tra vòng đời & Tính năng Render chống overwrite
            if (isDestroyed.get()) return;
            // Checked under the lock so two callers cannot both bind an ad to this view.
            if (isAdRendered.get() || nativeAd != null) return;

            // BƯỚC 3: Hốt Ad từ kho chứa
            NativeAd heldAd = UniversalAdPool.getInstance().getHeldNativeAd(adsName);

            // BƯỚC 4: Nếu Instance khác nẫng mất tay -> Trắng tay
            if (heldAd == null) {
                // Forgetting pool readiness and clearing the pending flag lets loadAd pass its
                // guards and request another ad.
                logNative("POOL_EMPTY", "Bị view khác cướp mất Ad -> Reset và xếp hàng chờ Ad tiếp theo!");
                isPoolAdReady = false;    // Reset lại sự tin tưởng vào pool
                isAdLoading.set(false);   // Mở khóa load
                loadAd();                 // Bắt đầu xin kho 1 tấm mới
                return;
            }

            // BƯỚC 5: Áp mã nguồn Ad vào View 
            isAdRendered.set(true);
            this.nativeAd = heldAd;
            logNative("SHOW", "✨ Render ad: " + adsName);
            setAdToLayout();

        } finally {
            // BƯỚC 6: DỌN DẸP LOCK. Trả lại quyền bóc Ad an toàn 
            showAdLock.set(false);
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    // Widget Rendering & UI Bindings
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Binds dữ liệu từ Google NativeAd lên cấu trúc XML NativeAdView.
     */
    public void setAdToLayout() {
        // Public and callable again; without a taken ad it does nothing.
        if (nativeAd == null) return;

        // Tìm kiếm vùng chứa
        adView = findViewById(R.id.ad_view);
        // Without the NativeAdView the ad cannot be registered; when reached from showAdFromPool,
        // isAdRendered is already true, so handleLoadFail leaves the view as it is.
        if (adView == null) {
            logNative("BIND_ERROR", "❌ Không tìm thấy R.id.ad_view trong layout " + layoutAds);
            handleLoadFail();
            return;
        }

        // Ẩn hiệu ứng chờ, hiện Ad
        if (container != null) {
            // Swaps the placeholder for the content view.
            if (shimmerView != null) shimmerView.setVisibility(GONE);
            if (rootView != null) rootView.setVisibility(VISIBLE);
            container.stopShimmer();
            container.hideShimmer();
        }

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view is optional; when absent, none is registered.
        if (mediaView != null) adView.setMediaView(mediaView);

        // A missing id registers null for that asset, and the null checks below then skip it.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Cột Ad
        if (adView.getHeadlineView() != null)
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Các field tùy chọn 
        if (adView.getBodyView() != null) {
            // Missing optional text uses INVISIBLE rather than GONE, so the layout keeps its
            // space.
            if (nativeAd.getBody() == null) adView.getBodyView().setVisibility(INVISIBLE);
            else {
                adView.getBodyView().setVisibility(VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) adView.getCallToActionView().setVisibility(INVISIBLE);
            else {
                adView.getCallToActionView().setVisibility(VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (adView.getIconView() != null) {
            // The drawable comes from the ad's icon image; a null icon hides the view but keeps
            // its space.
            if (nativeAd.getIcon() == null) adView.getIconView().setVisibility(INVISIBLE);
            else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(VISIBLE);
            }
        }

        // Widget Tắt Native Ad 
        iconCenter = adView.findViewById(R.id.iconCenter);
        // Both widgets are optional; without txtCount no countdown runs and the close icon never
        // accepts clicks.
        txtCount = adView.findViewById(R.id.txtCount);

        if (iconCenter != null) {
            iconCenter.setOnClickListener(v -> {
                if (canClick && nativeAdListener != null) nativeAdListener.clickCloseAd();
            });
        }

        // Registration comes last, after every asset view has been set and filled.
        adView.setNativeAd(nativeAd);
        startCountdown();
    }


    /**
     * Bắt đầu đếm ngược 3s trước khi cho phép User tắt Native Ad.
     */
    public void startCountdown() {
        // Any earlier timer is cancelled first so two timers never race on txtCount and canClick.
        if (txtCount == null) return;

        // Bắt buộc dọn đồng hồ cũ đề phòng chứa 2 đồng hồ đè nhau
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        txtCount.setVisibility(VISIBLE);
        canClick = false;
        // Three seconds, ticking every 50 ms; the label shows seconds rounded up, e.g. 2950 ms
        // shows 3 and 1999 ms shows 2.
        countDownTimer = new CountDownTimer(3000, 50) {
            @Override
            public void onTick(long ms) {
                // Stops the timer if the view was destroyed while it ran; destroyAd also cancels
                // it.
                if (isDestroyed.get()) { cancel(); return; }
                if (txtCount != null) txtCount.setText(String.valueOf((int) Math.ceil(ms / 1000.0)));
            }
            @Override
            public void onFinish() {
                if (isDestroyed.get()) return;
                // Switches the icon to the close image, and only afterwards allows clicks.
                if (iconCenter != null) { iconCenter.setImageResource(R.drawable.ic_close_google); iconCenter.setVisibility(VISIBLE); }
                if (txtCount != null) txtCount.setVisibility(GONE);
                canClick = true;
            }
        };
        countDownTimer.start();
    }

    // ════════════════════════════════════════════════════════════════════════
    // Lifecycle Safeties
    // ════════════════════════════════════════════════════════════════════════

    private void handleLoadFail() {
        // Does nothing after destroy and never hides a view whose ad is rendered; otherwise it
        // stops the placeholder, hides the whole view and reports onError.
        if (isDestroyed.get()) return;
        // Chỉ ẩn View nếu Ad vẫn chưa render. Tránh rác text rỗng.
        if (!isAdRendered.get()) {
            logNative("FAIL", "Ẩn View do không có ad");
            stopShimmer();
            setVisibility(GONE);
            if (nativeAdListener != null) nativeAdListener.onError();
        }
    }

    /**
     * Only the placeholder is stopped and hidden; the content view is left unchanged.
     */
    private void stopShimmer() {
        if (container != null) { container.stopShimmer(); container.hideShimmer(); }
        if (shimmerView != null) shimmerView.setVisibility(GONE);
    }

    private void destroyAd() {
        // compareAndSet makes cleanup run once even when a purchase and a detach both trigger it.
        if (!isDestroyed.compareAndSet(false, true)) return;
        logNative("DESTROY", "🧹 Cleanup tất cả resources");
        cancelLoadTimeoutWatchdog();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Removes this view's waiter from the pool so a later load result is not delivered to it.
        if (currentCallback != null) {
            UniversalAdPool.getInstance().cancelWait(adsName, AdType.NATIVE, currentCallback);
            currentCallback = null;
        }

        isAdLoading.set(false);
        // After this, isDestroyed blocks every load and show path, so the view never takes another
        // ad.
        if (nativeAd != null) { nativeAd.destroy(); nativeAd = null; }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logNative("DETACH", "onDetachedFromWindow → cleanup");
        // Detaching unsubscribes the observer and destroys the ad, so a view reattached later
        // stays empty.
        MySubject.getInstance().detach(mObserver);
        destroyAd();
    }

    // ════════════════════════════════════════════════════════════════════════
    // Static & Logging
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Tải trước quảng cáo Native Ad (vào RAM của UniversalAdPool ngầm).
     * Khuyến khích dùng ở những màn hình Load trước khi chui vào Màn hình chính.
     */
    public static void preload(Activity activity, String adsName) {
        // Waits 500 ms on the main looper, then skips a finishing Activity or a premium user; the
        // pool load gets a null callback, so no one is notified and the result stays in the pool
        // for a later view.
        logStatic("PRELOAD", "Chuẩn bị preload: " + adsName);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity == null || activity.isFinishing()) return;
            if (IAPUtils.getInstance().isPremium()) return;
            // Gọi hàm load ngầm từ Universal
            UniversalAdPool.getInstance().loadAds(activity, adsName, AdType.NATIVE, null);
        }, 500);
    }

    private String getViewIdentity() {
        // Hex hash code plus the key, e.g. NativeView@1a2b3c[UNKNOWN] when adsName is null, to
        // tell instances apart in logs.
        return "NativeView@" + Integer.toHexString(hashCode()) + "[" + (adsName != null ? adsName : "UNKNOWN") + "]";
    }

    private void logNative(String tag, String message) {
        // Every instance log line carries the tag and the view identity.
        LogUtils.logString(AdmobNativeNewTest.class, "🖼️ [" + tag + "] [" + getViewIdentity() + "] " + message);
    }

    private static void logStatic(String tag, String message) {
        // Static variant without an identity, for calls made with no view instance.
        LogUtils.logString(AdmobNativeNewTest.class, "🖼️ [" + tag + "] " + message);
    }
}
