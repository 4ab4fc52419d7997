/*
 * A self-managing native ad slot that shows a shimmer placeholder until the view is really
 * visible, then takes a native ad for adsName from the shared UniversalAdPool and renders it in an
 * expanded or collapsed layout. Visibility reports from the base tracker drive the flow: becoming
 * visible calls loadAd or showAdFromPool, and becoming hidden cancels only this view's own pending
 * pool wait. Each pool load is raced against an 8-second watchdog, and whichever side acts first
 * wins; timeoutFired turns a late pool callback into a no-op. Pool errors, remote disable, timeout
 * and a purchase event all go through handleLoadFail, which collapses both this view and the
 * parent's ad_placeholder. Detaching from the window unregisters the purchase observer and runs
 * destroyAd once, after which every callback and guard returns early.
 */
package com.google.android.gms.ads.ez.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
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
 * No constructor starts a load; the first request comes from onRealVisibilityChanged when the base
 * layout reports the view as really visible.
 */
public class CollapsibleNativeView extends BaseVisibilityTrackedLayout {

    // ==================== CONSTANTS ====================
    // Thời gian watchdog timeout: 8 giây
    private static final long LOAD_TIMEOUT_MS = 8000L;

    // ==================== USER CONFIG ====================
    private String adsName;

    // ==================== AD STATE ====================
    private NativeAd nativeAd;
    private NativeAdView adView;
    // Flag chống hiện UI trùng lặp: ngăn populateAdView/render chạy 2 lần
    private final AtomicBoolean isAdRendered = new AtomicBoolean(false);
    /**
     * Starts true, so the first render binds the "_big" asset ids. toggleCollapseState flips it,
     * and reloadAd sets it back to true.
     */
    private boolean isExpanded = true;
    // Mode scavenge: chỉ lấy từ pool, không tự gửi request load mới
    private boolean isScavengeOnly = false;
    // Cooldown throttle reload: tránh spam request khi người dùng tương tác liên tục
    private long lastReloadTime = 0;

    // ==================== LOADING STATE ====================
    private final AtomicBoolean showAdLock = new AtomicBoolean(false);
    // Cờ vòng đời: callback có thể về sau khi view đã detach — bắt buộc check trước mọi UI op
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    // Cờ request đang chạy
    private final AtomicBoolean isAdLoading = new AtomicBoolean(false);
    // Cờ watchdog timeout: ad về muộn sau 8s sẽ bị bỏ qua
    private final AtomicBoolean timeoutFired = new AtomicBoolean(false);
    /**
     * Set when the pool reports an ad for this slot, so a later visible event goes straight to
     * showAdFromPool instead of loading again. It is cleared when the held ad has gone and on
     * reload.
     */
    private boolean isPoolAdReady = false;

    // ==================== UI ====================
    private View shimmerWrapper;
    private ShimmerFrameLayout shimmerContainer;
    /**
     * rootView holds the ad content and is shown in turn with shimmerWrapper: one is VISIBLE while
     * the other is GONE.
     */
    private View rootView, layoutExpanded, layoutCollapsed;
    private ImageView btnToggleCollapse;
    private TextView txtCount;
    private ImageView iconCenter; // icon nút đóng, chỉ active sau khi đếm ngược xong
    private CountDownTimer countDownTimer;
    /**
     * loadAd proceeds only when this is an Activity that is not finishing; any other context fails
     * the slot at once.
     */
    protected Context mContext;
    /**
     * 0 means no custom layout, and initViews then inflates layout_native_collapsed.
     */
    private int layoutAds;
    // Guard bật icon đóng: true chỉ khi countdown xong, mới cho phép click close
    private boolean canClick = false;

    // ==================== POOL + WATCHDOG ====================
    // Giữ callback để có thể cancelWait đúng slot của mình
    private LoadAdCallback currentCallback;
    // Watchdog: tắt shimmer nếu không có ad trong 8s
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so cancelLoadTimeoutWatchdog can remove exactly the runnable that was posted; null
     * means no watchdog is pending.
     */
    private Runnable timeoutRunnable;
    // Listener: báo về cho page ngay khi ad sẵn sàng, page tự quyết có show hay không
    private NativeAdListener nativeAdListener;

    // ==================== IAP ====================
    private final MyObserver mObserver = event -> {
        // Only the "purchase_success" event reacts; any other event string is ignored.
        if ("purchase_success".equals(event)) {
            logNative("IAP", "User đã mua Premium → ẩn Native Ad");
            // handleLoadFail must run before destroyAd, because once isDestroyed is true
            // handleLoadFail returns without hiding anything.
            handleLoadFail(); // Re-use logic của hàm fail để sập view & hồi phục không gian
            if (isAdRendered.get()) {
                syncPlaceholderVisibility(GONE);
                setVisibility(GONE);
            }
            destroyAd();
        }
    };

    /**
     * Constructor for views created in code; a layout of 0 falls back to the default collapsed
     * layout.
     */
    public CollapsibleNativeView(Context context, int layout, String ads, boolean scavengeOnly, NativeAdListener listener) {
        super(context);
        mContext = context;
        this.layoutAds = layout;
        this.adsName = ads;
        this.isScavengeOnly = scavengeOnly;
        this.nativeAdListener = listener;
        // Passing null skips the styled attributes, so the constructor arguments are not
        // overwritten.
        initViews(null);
    }

    /**
     * XML constructor: layout, ad name and scavenge flag come from the CustomView attributes, and
     * the listener must be supplied later through setNativeAdListener.
     */
    public CollapsibleNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(attrs);
    }

    /**
     * Delegates with layout 0, which selects the default layout, and with scavenge mode off.
     */
    public CollapsibleNativeView(Context context, String adsName, NativeAdListener listener) {
        this(context, 0, adsName, false, listener);
    }

    /**
     * The pool callbacks read this field when they fire, so a listener set after loadAd still
     * receives onLoaded and onError.
     */
    public void setNativeAdListener(NativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public NativeAdListener getNativeAdListener() {
        return nativeAdListener;
    }

    private void initViews(AttributeSet attrs) {
        // Attached before the premium early return, so the detach in onDetachedFromWindow always
        // has a matching attach.
        MySubject.getInstance().attach(mObserver); // Lắng nghe IAP

        // Ẩn trước nếu Premium
        if (IAPUtils.getInstance().isPremium()) {
            // Returns before inflating, so the shimmer, root and ad fields stay null; every later
            // UI step null-checks them.
            setVisibility(GONE);
            return;
        }

        if (attrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CustomView);
            // A missing attribute gives 0, which the inflate call below replaces with the default
            // layout.
            layoutAds = ta.getResourceId(R.styleable.CustomView_layoutAds, 0);
            // May be null when the attribute is absent; the remote-enable checks skip a null name.
            adsName = ta.getString(R.styleable.CustomView_adsName);
            isScavengeOnly = ta.getBoolean(R.styleable.CustomView_scavengeOnly, false);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(layoutAds == 0 ? R.layout.layout_native_collapsed : layoutAds, this, true);

        shimmerWrapper   = findViewById(R.id.shimmer_wrapper);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        rootView         = findViewById(R.id.root_view);

        // At construction the view has no parent yet, so the placeholder sync inside this call
        // returns early; only the shimmer part takes effect here.
        startShimmerLoading();

        // Tắt sớm qua remote nếu cần
        if (adsName != null && AppConfigs.hasRemoteKey(adsName + "_enable") && !AppConfigs.getBoolean(adsName + "_enable")) {
            logNative("INIT", "Remote config disable -> GONE");
            handleLoadFail();
        }
    }

    // ==============================
    // TRACKER LIFECYCLE
    // ==============================

    @Override
    protected void onRealVisibilityChanged(boolean isRealVisible) {
        if (isRealVisible) {
            logNative("TRACKER", "View hiện → bắt đầu xử lý Ad");
            handleViewRealVisible();
        } else {
            logNative("TRACKER", "View ẩn → hủy request nền");
            handleViewHidden("Tracker_Reported_Hidden");
        }
    }

    /**
     * Does work only when nothing is rendered or held. An ad the pool already reported is shown
     * directly; otherwise a load starts unless one is pending.
     */
    private void handleViewRealVisible() {
        if (isDestroyed.get()) return;

        if (!isAdRendered.get() && nativeAd == null) {
            if (isPoolAdReady) {
                showAdFromPool();
            } else if (!isAdLoading.get()) {
                loadAd();
            }
            // isAdLoading=true: không hủy request đang chạy của chính view vừa hiện
        }
    }

    /**
     * Acts only while this view's own request is pending. Because isAdLoading is cleared, the next
     * visible event starts a fresh loadAd, and the shimmer stays up meanwhile.
     */
    private void handleViewHidden(String reason) {
        // Chỉ hủy request MÌNH đang gửi
        if (currentCallback != null && isAdLoading.get()) {
            logNative("CANCEL_REQ", "Hủy request nền do: " + reason);
            UniversalAdPool.getInstance().cancelWait(adsName, AdType.NATIVE, currentCallback);
            currentCallback = null;
            isAdLoading.set(false);
            cancelLoadTimeoutWatchdog();
        }
    }

    // ==============================
    // TIMEOUT WATCHDOG
    // ==============================

    private void startLoadTimeoutWatchdog() {
        // Removing any earlier runnable keeps at most one watchdog pending, and resetting
        // timeoutFired lets the new load's callbacks through.
        cancelLoadTimeoutWatchdog();
        timeoutFired.set(false);
        // KHÔNG giữ reference mạnh đến View
        WeakReference<CollapsibleNativeView> weakRef = new WeakReference<>(this);
        timeoutRunnable = () -> {
            CollapsibleNativeView view = weakRef.get();
            if (view == null || view.isDestroyed.get()) return;
            // Once an ad is rendered, the timeout no longer matters.
            if (view.isAdRendered.get()) return;
            // Set before the wait is cancelled, so a pool callback that still arrives sees the
            // flag and returns.
            view.timeoutFired.set(true);
            view.logNative("TIMEOUT", "⏰ " + LOAD_TIMEOUT_MS + "ms không có ad → tự ẩn shimmer");
            if (view.currentCallback != null) {
                UniversalAdPool.getInstance().cancelWait(view.adsName, AdType.NATIVE, view.currentCallback);
                view.currentCallback = null;
            }
            view.isAdLoading.set(false);
            // For example, with a load at 0 ms and no callback by 8000 ms, the view is hidden and
            // the listener gets onError; an onLoaded at 9000 ms then returns at the timeoutFired
            // check.
            view.handleLoadFail(); // Ẩn view, tắt shimmer
        };
        // Posted on the main looper, so the watchdog runs on the UI thread along with the view's
        // other UI work.
        timeoutHandler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
        logNative("TIMEOUT_START", "⏱️ Watchdog bắt đầu đếm " + LOAD_TIMEOUT_MS + "ms");
    }

    private void cancelLoadTimeoutWatchdog() {
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            logNative("TIMEOUT_CANCEL", "✅ Watchdog đã hủy");
        }
    }

    // ==============================
    // SHIMMER + ANIMATION
    // ==============================

    private void startShimmerLoading() {
        // Starts the loading state: shimmer visible and animating, ad content hidden.
        if (shimmerWrapper   != null) shimmerWrapper.setVisibility(VISIBLE);
        if (shimmerContainer != null) shimmerContainer.startShimmer();
        if (rootView         != null) rootView.setVisibility(GONE);
        // Also reshows the parent's placeholder, so the reserved space stays visible while
        // loading.
        syncPlaceholderVisibility(VISIBLE);
    }

    private void stopShimmerLoading() {
        if (shimmerContainer != null) shimmerContainer.stopShimmer();
        if (shimmerWrapper   != null) shimmerWrapper.setVisibility(GONE);
        if (rootView         != null) rootView.setVisibility(VISIBLE);
    }

    /**
     * Must be called before the visibility or layout changes it should animate, because
     * beginDelayedTransition records the current bounds and animates to the next layout pass.
     */
    private void runTransition() {
        try {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent == null) return;

            ChangeBounds t = new ChangeBounds();
            t.setDuration(250);
            t.setInterpolator(new OvershootInterpolator(1.0f));
            t.addTarget(this);

            // getIdentifier returns 0 when the app has no id named ad_placeholder; in that case
            // only this view is animated.
            int placeholderId = getResources().getIdentifier("ad_placeholder", "id", getContext().getPackageName());
            if (placeholderId != 0) t.addTarget(placeholderId);

            TransitionManager.beginDelayedTransition(parent, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tìm ad_placeholder qua String ID vì không phải layout nào cũng có view này
    private void syncPlaceholderVisibility(int visibility) {
        try {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent == null) return;

            int placeholderId = getResources().getIdentifier("ad_placeholder", "id", getContext().getPackageName());
            if (placeholderId != 0) {
                // The lookup is in this view's direct parent, so the placeholder must be a sibling
                // of this view or a descendant of one.
                View placeholder = parent.findViewById(placeholderId);
                if (placeholder != null) {
                    placeholder.setVisibility(visibility);
                    logNative("SYNC_UI", "Đã tìm thấy ad_placeholder qua String ID và set " + (visibility == GONE ? "GONE" : "VISIBLE"));
                }
            } else {
                logNative("SYNC_UI", "Không tìm thấy ad_placeholder trong layout này, bỏ qua.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==============================
    // LOAD AD
    // ==============================

    public void loadAd() {
        // Makes repeated visible events and explicit calls no-ops while a request is pending, an
        // ad is held or rendered, or the view is destroyed.
        if (isDestroyed.get() || isAdRendered.get() || nativeAd != null || isAdLoading.get()) return;
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            handleLoadFail();
            return;
        }

        if (adsName != null && AppConfigs.hasRemoteKey(adsName + "_enable") && !AppConfigs.getBoolean(adsName + "_enable")) {
            handleLoadFail();
            return;
        }

        // Undoes a GONE left by an earlier handleLoadFail, so a retry can be seen.
        if (getVisibility() != VISIBLE) setVisibility(VISIBLE); // Khôi phục nếu trước đó bị ẩn
        startShimmerLoading();

        // Chế độ scavenge: chỉ dùng ad đã có sẵn trong pool
        if (isScavengeOnly) {
            // Scavenge mode sets neither isAdLoading nor a watchdog, because the pool is checked
            // and the ad taken at once with no wait.
            if (UniversalAdPool.getInstance().isAdReady(adsName, AdType.NATIVE)) {
                isPoolAdReady = true;
                if (nativeAdListener != null) nativeAdListener.onLoaded(this);
                showAdFromPool();
            } else {
                handleLoadFail();
            }
            return;
        }

        // Set before the watchdog and the pool call, so any visible event in between is stopped by
        // the guard at the top.
        isAdLoading.set(true);

        startLoadTimeoutWatchdog();
        logNative("LOAD", "Bắt đầu gọi load từ AdPool...");

        // WeakReference: callback trong pool không giữ View sống
        WeakReference<CollapsibleNativeView> weakRef = new WeakReference<>(this);
        // Stored so that hiding, reload, timeout or destroy can cancel this exact wait in the
        // pool.
        currentCallback = new LoadAdCallback() {
            @Override
            public void onLoaded() {
                CollapsibleNativeView view = weakRef.get();
                if (view == null || view.isDestroyed.get()) return;
                // The watchdog has already hidden the slot, so a late ad is neither announced nor
                // shown.
                if (view.timeoutFired.get()) {
                    view.logNative("LATE_AD", "⚠️ Ad về sau " + LOAD_TIMEOUT_MS + "ms timeout → bỏ qua");
                    return;
                }
                view.cancelLoadTimeoutWatchdog();
                view.isAdLoading.set(false);
                view.isPoolAdReady = true;
                view.currentCallback = null;

                // The host is told only if nothing is on screen yet; showAdFromPool then takes the
                // ad from the pool itself.
                if (view.nativeAdListener != null && !view.isAdRendered.get()) {
                    view.nativeAdListener.onLoaded(view); // Báo cho màn hình ad đã sẵn sàng
                }
                view.showAdFromPool();
            }
            @Override
            public void onError() {
                CollapsibleNativeView view = weakRef.get();
                if (view == null || view.isDestroyed.get()) return;
                // After a timeout, handleLoadFail has already run, so a later error is ignored.
                if (view.timeoutFired.get()) return;
                view.cancelLoadTimeoutWatchdog();
                view.isAdLoading.set(false);
                view.currentCallback = null;
                view.logNative("ERROR", "❌ Pool báo lỗi load ad");
                view.handleLoadFail();
            }
        };

        // The cast holds because the check at the top of loadAd returns unless mContext is an
        // Activity.
        UniversalAdPool.getInstance().loadAds((Activity) mContext, adsName, AdType.NATIVE, currentCallback);
    }

    /**
     * Takes the ad the pool is holding for adsName and renders it. If another slot took it first,
     * state is reset and this slot queues for the next ad.
     */
    private void showAdFromPool() {
        // Chặn show trùng lặp khi đang show
        if (!showAdLock.compareAndSet(false, true)) {
            logNative("SHOW_GUARD", "Đang show, chặn request trùng");
            return;
        }

        try {
            if (isDestroyed.get()) return;
            if (isAdRendered.get() || nativeAd != null) return;

            NativeAd heldAd = UniversalAdPool.getInstance().getHeldNativeAd(adsName);

            if (heldAd == null) {
                // Ad đã bị view khác lấy -> load lại
                logNative("POOL_EMPTY", "Bị view khác cướp mất Ad -> Reset và xếp hàng chờ Ad tiếp theo!");
                isPoolAdReady = false;
                isAdLoading.set(false);
                // The lock is still held at this point, so a showAdFromPool that loadAd makes
                // synchronously, as in scavenge mode, returns at the guard above.
                loadAd();
                return;
            }

            // Both are set before any UI work, so a re-entrant call returns at the check on
            // nativeAd and isAdRendered.
            nativeAd = heldAd;
            isAdRendered.set(true);
            logNative("SHOW", "✨ Render ad: " + adsName);

            syncPlaceholderVisibility(VISIBLE);
            // The transition starts before the shimmer is swapped for the content, so the size
            // change is animated.
            runTransition();
            stopShimmerLoading();

            // The layout must contain ad_view; without it populateAdView returns and no ad assets
            // are bound.
            adView            = findViewById(R.id.ad_view);
            layoutExpanded    = findViewById(R.id.layout_expanded);
            layoutCollapsed   = findViewById(R.id.layout_collapsed);
            btnToggleCollapse = findViewById(R.id.btn_toggle_collapse);

            if (btnToggleCollapse != null) {
                btnToggleCollapse.setVisibility(VISIBLE);
                btnToggleCollapse.setOnClickListener(v -> toggleCollapseState());
            }

            populateAdView();
        } finally {
            // Nhả lock sau khi đã render xong
            showAdLock.set(false);
        }
    }

    // ==============================
    // TOGGLE
    // ==============================

    private void toggleCollapseState() {
        // Toggling does nothing until an ad and its NativeAdView exist.
        if (nativeAd == null || adView == null) return;
        runTransition();
        isExpanded = !isExpanded;
        // Re-binds the asset views to the other half's ids and restarts the close countdown.
        populateAdView();
    }

    // ==============================
    // POPULATE AD VIEW
    // ==============================

    private void populateAdView() {
        if (nativeAd == null || adView == null) return;

        if (layoutExpanded  != null) layoutExpanded.setVisibility(isExpanded ? VISIBLE : GONE);
        if (layoutCollapsed != null) layoutCollapsed.setVisibility(isExpanded ? GONE : VISIBLE);

        if (btnToggleCollapse != null) {
            btnToggleCollapse.setImageResource(isExpanded ? R.drawable.ic_arrow_downn : R.drawable.ic_arrow_up);
        }

        // The suffix picks the id set, so expanded binds ids such as "ad_headline_big" and
        // collapsed binds "ad_headline_small".
        String layoutKey = isExpanded ? "_big" : "_small";

        adView.setHeadlineView(findViewById(mContext.getResources().getIdentifier("ad_headline" + layoutKey,       "id", mContext.getPackageName())));
        adView.setBodyView(findViewById(mContext.getResources().getIdentifier("ad_body" + layoutKey,                "id", mContext.getPackageName())));
        adView.setCallToActionView(findViewById(mContext.getResources().getIdentifier("ad_call_to_action" + layoutKey, "id", mContext.getPackageName())));
        adView.setIconView(findViewById(mContext.getResources().getIdentifier("ad_app_icon" + layoutKey,            "id", mContext.getPackageName())));

        MediaView mediaView = findViewById(mContext.getResources().getIdentifier("ad_media" + layoutKey, "id", mContext.getPackageName()));
        // The MediaView is replaced only when the current half has one, so a collapsed half
        // without ad_media keeps the expanded MediaView registered.
        if (mediaView != null) adView.setMediaView(mediaView);

        // The casts require the headline and body views to be TextViews and the call-to-action
        // view to be a Button.
        if (adView.getHeadlineView() != null) ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (adView.getBodyView() != null) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // the body or call to action is missing.
            if (nativeAd.getBody() == null) adView.getBodyView().setVisibility(INVISIBLE);
            else { adView.getBodyView().setVisibility(VISIBLE); ((TextView) adView.getBodyView()).setText(nativeAd.getBody()); }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) adView.getCallToActionView().setVisibility(INVISIBLE);
            else { adView.getCallToActionView().setVisibility(VISIBLE); ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction()); }
        }

        if (adView.getIconView() != null && nativeAd.getIcon() != null)
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

        // iconCenter: nút đóng, chỉ click được sau khi countdown xong
        iconCenter = adView.findViewById(R.id.iconCenter);
        txtCount   = adView.findViewById(R.id.txtCount);

        if (iconCenter != null) {
            iconCenter.setOnClickListener(v -> {
                if (!canClick) return; // countdown chưa xong: bỏ qua click
                if (nativeAdListener != null) nativeAdListener.clickCloseAd(); // báo cho màn hình host tự xử lý close
            });
        }

        // Called after every asset view is assigned, so the ad is registered against the views of
        // the current half.
        adView.setNativeAd(nativeAd);

        // Bắt đầu đếm ngược 3 giây trước khi cho phép bấm đóng
        startCountdown();
    }

    /**
     * Public, so the host can restart the lock. Without txtCount it returns early and canClick
     * stays false, so the close icon never accepts a click.
     */
    public void startCountdown() {
        if (txtCount == null) return;
        // Cancelling the earlier timer keeps a toggle or reload from leaving two countdowns
        // running.
        if (countDownTimer != null) { countDownTimer.cancel(); countDownTimer = null; }

        // Hiện txtCount đếm số
        txtCount.setVisibility(VISIBLE);
        canClick = false; // Khóa nút đóng trong lúc đếm

        // 3 giây đếm, tick mỗi 50ms
        countDownTimer = new CountDownTimer(3000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded up: 2950 ms left shows 3, 1001 shows 2, and 40 shows
                // 1.
                if (isDestroyed.get()) { cancel(); return; }
                if (txtCount != null)
                    txtCount.setText(String.valueOf((int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                if (isDestroyed.get()) return;

                // Đếm xong: hiện icon đóng, cho phép click
                if (iconCenter != null) {
                    iconCenter.setImageResource(R.drawable.ic_close_google);
                    iconCenter.setVisibility(VISIBLE);
                }
                if (txtCount != null) txtCount.setVisibility(GONE);
                // Clicks on iconCenter reach the listener only after this point.
                canClick = true;
            }
        }.start();
    }

    // ==============================
    // RELOAD
    // ==============================

    public void reloadAd() {
        if (isDestroyed.get()) return;
        long now = System.currentTimeMillis();
        // lastReloadTime starts at 0, so the first reload always runs. A reload at t is followed
        // by drops until t+5000 ms.
        if (now - lastReloadTime < 5000) {
            logNative("RELOAD", "Chưa đủ 5s, bỏ qua lượt làm mới này để tránh spam.");
            return;
        }
        lastReloadTime = now;

        logNative("RELOAD", "Làm mới quảng cáo...");
        // Destroys the shown ad before the new load; adView keeps its old bindings until the next
        // populateAdView.
        if (nativeAd != null) { nativeAd.destroy(); nativeAd = null; }
        if (countDownTimer  != null) { countDownTimer.cancel(); countDownTimer = null; }
        canClick = false;

        if (currentCallback != null) {
            UniversalAdPool.getInstance().cancelWait(adsName, AdType.NATIVE, currentCallback);
            currentCallback = null;
        }
        cancelLoadTimeoutWatchdog();

        if (getVisibility() != VISIBLE) setVisibility(VISIBLE); // Khôi phục nếu view đã bị ẩn

        // Every guard that loadAd and showAdFromPool check is cleared here, including the show
        // lock, so the loadAd below is not skipped.
        isExpanded    = true;
        isAdRendered.set(false);
        isPoolAdReady = false;
        isAdLoading.set(false);
        timeoutFired.set(false);
        showAdLock.set(false);

        runTransition();
        startShimmerLoading();
        loadAd();
    }

    // ==============================
    // FAILURE
    // ==============================

    private void handleLoadFail() {
        if (isDestroyed.get()) return;
        // Only a slot with nothing rendered collapses; a failure that comes after an ad is on
        // screen leaves it shown.
        if (!isAdRendered.get()) {
            logNative("FAIL", "Ẩn View do không có ad, thu hồi không gian trống");
            if (shimmerContainer != null) shimmerContainer.stopShimmer();
            if (shimmerWrapper   != null) shimmerWrapper.setVisibility(GONE);
            if (rootView         != null) rootView.setVisibility(GONE);
            runTransition();
            // Hides the parent's placeholder as well as this view, so the host layout gives back
            // the reserved space.
            syncPlaceholderVisibility(GONE);
            setVisibility(GONE);
            if (nativeAdListener != null) {
                nativeAdListener.onError();
            }
        }
    }

    // ==============================
    // DESTROY
    // ==============================

    private void destroyAd() {
        // One-shot: the compareAndSet lets cleanup run once even if both the purchase event and
        // detach trigger it.
        if (!isDestroyed.compareAndSet(false, true)) return;
        logNative("DESTROY", "🧹 Cleanup tất cả resources");

        cancelLoadTimeoutWatchdog();
        if (countDownTimer != null) { countDownTimer.cancel(); countDownTimer = null; }
        if (currentCallback != null) {
            UniversalAdPool.getInstance().cancelWait(adsName, AdType.NATIVE, currentCallback);
            currentCallback = null;
        }
        isAdLoading.set(false);
        if (nativeAd != null) { nativeAd.destroy(); nativeAd = null; }
        if (shimmerContainer != null) shimmerContainer.stopShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching is final: isDestroyed stays true, so a view attached again never loads or
        // renders.
        super.onDetachedFromWindow();
        logNative("DETACH", "onDetachedFromWindow → cleanup");
        MySubject.getInstance().detach(mObserver); // BẮT BUỘC: Tránh rò rỉ bộ nhớ
        destroyAd();
    }

    /**
     * Warms the pool for adsName with no callback, after a 500 ms delay. The finishing and premium
     * checks run when the delayed task fires, not when preload is called.
     */
    public static void preload(Activity activity, String adsName) {
        logStatic("PRELOAD", "Chuẩn bị preload: " + adsName);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity == null || activity.isFinishing()) return;
            if (IAPUtils.getInstance().isPremium()) return;
            UniversalAdPool.getInstance().loadAds(activity, adsName, AdType.NATIVE, null);
        }, 500);
    }

    private String getViewIdentity() {
        // The hex hash code tells apart log lines from several slots that share the same adsName.
        return "NativeView@" + Integer.toHexString(hashCode()) + "[" + (adsName == null ? "UNKNOWN" : adsName) + "]";
    }

    private void logNative(String event, String message) {
        LogUtils.logString(CollapsibleNativeView.class, "🖼️ [" + event + "] [" + getViewIdentity() + "] " + message);
    }

    private static void logStatic(String event, String message) {
        LogUtils.logString(CollapsibleNativeView.class, "🖼️ [" + event + "] " + message);
    }
}
