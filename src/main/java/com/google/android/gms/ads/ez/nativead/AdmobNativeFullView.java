/*
 * Shows a full-screen native ad as a view laid over the activity's DecorView. The static show
 * method runs its guards, then attaches one instance per adsName. The instance shows a shimmer
 * placeholder and asks UniversalAdPool for an ad under an 8-second watchdog. On success it binds
 * the held NativeAd into the layout and starts a 3-second countdown before the close icon works.
 * Every failure path, and the user's close, goes through dismissSelf, which removes the view.
 * Detaching from the window then triggers destroyInternal, which frees the timer, the pending pool
 * wait and the NativeAd.
 */
package com.google.android.gms.ads.ez.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.google.android.gms.ads.ez.remote.AppConfigs;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * =========================================================================================
 * Popup quảng cáo native toàn màn hình, gắn trực tiếp vào DecorView.
 * - Popup chạy Instance-Based (không Singleton).
 * - Mọi sự kiện lỗi (Timeout, Pool Error, Bind Error) sẽ kích hoạt `dismissSelf(false)` lập tức
 * để tự huỷ và giải phóng DecorView, trả lại UI cho Activity Cha thay vì hiển thị UI lỗi.
 * - TCF: KHÔNG tự check Consent. Phụ thuộc vào UniversalAdPool.
 * =========================================================================================
 */
public class AdmobNativeFullView extends FrameLayout {

    /**
     * How long the pool has to answer before the watchdog gives up and dismisses the view, even
     * while the shimmer is still showing.
     */
    private static final long LOAD_TIMEOUT_MS = 8_000L;

    /**
     * FADE_IN_MS is used both for the whole-view entrance and for the fade-in of the ad content
     * once it is bound.
     */
    private static final long FADE_IN_MS = 300L;
    private static final long FADE_OUT_MS = 250L;

    /**
     * The prefix plus adsName forms the view tag that show looks for in the DecorView to avoid
     * stacking two overlays for the same ad name.
     */
    private static final String TAG_PREFIX = "AdmobNativeFullView_";
    /**
     * Shared main-looper handler, so show, preload and removal all touch views on the UI thread
     * whatever thread calls them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ── Lớp giao diện & Data ──
    private final int layoutRes;
    /**
     * Always the Activity passed to show; loadAd casts it back to Activity for the pool request.
     */
    private final Context mContext;
    private final String adsName;

    /**
     * shimmerView is visible while loading and rootAdView stays GONE until bindAdToLayout swaps
     * them.
     */
    private View rootAdView, shimmerView;
    private ShimmerFrameLayout shimmerContainer;
    private ImageView iconCenter;
    private TextView txtCount;
    private NativeAdView adView;

    // ── Các cờ bảo vệ ──
    private boolean canClick = false;
    /**
     * Set once by destroyInternal; callbacks, the timeout runnable and the countdown check it so
     * nothing runs on a torn-down view.
     */
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    /**
     * Blocks a second pool request while one is pending; cleared on load, error, timeout or
     * destroy.
     */
    private final AtomicBoolean isAdLoading = new AtomicBoolean(false);
    /**
     * Set only after a successful bind; dismissSelf uses it to pick between onError and the close
     * path.
     */
    private final AtomicBoolean isAdRendered = new AtomicBoolean(false);
    /**
     * Once the watchdog fires, later pool callbacks for this instance are ignored.
     */
    private final AtomicBoolean timeoutFired = new AtomicBoolean(false);
    /**
     * Re-entry guard so showAdFromPool takes and binds at most one pooled ad at a time.
     */
    private final AtomicBoolean showAdLock = new AtomicBoolean(false);
    /**
     * Makes dismissSelf run only once, however many failure and close paths reach it.
     */
    private final AtomicBoolean isDismissing = new AtomicBoolean(false);

    // ── Cache trạng thái Pool (Instance level - không static!) ──
    private boolean isPoolAdReady = false;

    // ── Time out bù trừ ──
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so cancelLoadTimeoutWatchdog can remove exactly this runnable from the handler.
     */
    private Runnable timeoutRunnable;
    /**
     * The same instance is passed to cancelWait on timeout or destroy, so the pool can drop this
     * waiter.
     */
    private LoadAdCallback currentCallback;

    // ── Ads Data & Callback ──
    private NativeAd nativeAd;
    private CountDownTimer countDownTimer;
    private NativeAdListener nativeAdListener;

    /**
     * Entry chỉ show, không preload.
     */
    public static void show(Activity activity, String adsName) {
        // Same as the listener overload with a null listener, so no outcome is reported.
        show(activity, adsName, null);
    }

    /**
     * Entry show + callback.
     */
    public static void show(Activity activity, String adsName, NativeAdListener nativeAdListener) {
        // Each guard below reports onError to the listener and returns before anything is
        // attached.
        if (activity == null || activity.isFinishing()) {
            if (nativeAdListener != null) nativeAdListener.onError();
            return;
        }

        if (IAPUtils.getInstance().isPremium()) {
            logStatic("GUARD_PREMIUM", "User Premium -> Bỏ qua Ad");
            if (nativeAdListener != null) nativeAdListener.onError();
            return;
        }

        // The ad is blocked only when the remote key exists and is false; a missing key lets the
        // ad through.
        if (adsName != null && AppConfigs.hasRemoteKey(adsName + "_enable") && !AppConfigs.getBoolean(adsName + "_enable")) {
            logStatic("GUARD_REMOTE", "Remote tắt ad: " + adsName);
            if (nativeAdListener != null) nativeAdListener.onError();
            return;
        }

        // Frequency capping: AdChecker decides whether an ad may be shown now; dismissSelf later
        // calls setShowAds after a user close of a rendered ad.
        if (!new com.google.android.gms.ads.ez.AdChecker(activity).checkShowAds()) {
            logStatic("GUARD_CAPPING", "AdChecker Capping chặn show: " + adsName);
            if (nativeAdListener != null) nativeAdListener.onError();
            return;
        }

        // Attaching is posted to the main thread, and the finishing check is repeated because the
        // activity may finish before the post runs. The listener is not notified if the post exits
        // early.
        mainHandler.post(() -> {
            if (activity.isFinishing()) return;

            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // For adsName "home" the tag is "AdmobNativeFullView_home"; a second show for "home"
            // while that view is still in the decor returns silently without calling the listener.
            String tag = TAG_PREFIX + adsName;

            // ── GUARD_DEDUP: CHẶN WASTED IMPRESSION ──
            // Tìm chính xác View mang thẻ của chính AdsName này trong Giao diện
            if (decor.findViewWithTag(tag) != null) {
                logStatic("GUARD_DEDUP", "View đã tồn tại: " + adsName);
                return;
            }

            // Constructing the view starts the shimmer, the entrance fade and the load at once.
            AdmobNativeFullView view = new AdmobNativeFullView(activity, adsName, R.layout.native_admob_full, nativeAdListener);
            view.setTag(tag);

            // MATCH_PARENT on the DecorView covers the whole window, including the activity's
            // content.
            decor.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));

            logStatic("ATTACHED", "✅ View attached: " + tag);
        });
    }

    /**
     * Preload pool an toàn.
     */
    public static void preload(Activity activity, String adsName) {
        // Trễ 500ms trước khi nạp pool
        mainHandler.postDelayed(() -> {
            // Runs 500 ms later, so the activity and premium state are checked at run time; the
            // null callback means nobody is told the result.
            if (activity == null || activity.isFinishing()) return;
            if (IAPUtils.getInstance().isPremium()) return;

            // Chỉ gọi UniversalAdPool, Pool tự quyết định có tải ad hay không
            UniversalAdPool.getInstance().loadAds(activity, adsName, AdType.NATIVE, null);
        }, 500L);
    }

    /**
     * Private: instances come only from show, which sets the dedup tag and attaches the view.
     */
    private AdmobNativeFullView(Context context, String adsName, int layoutRes, NativeAdListener nativeAdListener) {
        super(context);
        this.mContext = context;
        this.adsName = adsName;
        this.layoutRes = layoutRes;
        this.nativeAdListener = nativeAdListener;

        // A clickable overlay takes the touches so they don't reach the activity underneath.
        setClickable(true);
        setFocusable(true);

        initViews();
    }

    private void initViews() {
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(mContext).inflate(layoutRes, this, true);

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        rootAdView = findViewById(R.id.root_view);
        shimmerView = findViewById(R.id.shimmerView);
        // Starts in the loading state: placeholder visible, ad content hidden.
        if (rootAdView != null) rootAdView.setVisibility(GONE);
        if (shimmerView != null) shimmerView.setVisibility(VISIBLE);

        if (shimmerContainer != null) shimmerContainer.startShimmer();

        startEntranceAnimation();

        // Posted rather than called directly so the load runs after the constructor returns and
        // show has added the view.
        post(this::loadAd);
    }

    /**
     * Nạp ad qua pool.
     */
    private void loadAd() {
        // Guards against a second load once an ad is held, rendered or already requested.
        if (isDestroyed.get() || isAdRendered.get()) return;
        if (nativeAd != null || isAdLoading.get()) return;
        // The pool call needs a live Activity; otherwise the view dismisses itself, which reports
        // onError.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            dismissSelf(false);
            return;
        }

        // The loading flag and watchdog are set before the request, so a pool that answers right
        // away still finds a watchdog to cancel.
        isAdLoading.set(true);
        startLoadTimeoutWatchdog();

        // The callback holds the view weakly, so a pending pool request does not keep a removed
        // view alive.
        WeakReference<AdmobNativeFullView> weakThis = new WeakReference<>(this);

        currentCallback = new LoadAdCallback() {
            @Override
            public void onLoaded() {
                AdmobNativeFullView self = weakThis.get();
                if (self == null || self.isDestroyed.get()) return;

                // A result that arrives after the timeout is dropped here, leaving the ad in the
                // pool, because the view has already dismissed itself.
                if (self.timeoutFired.get()) {
                    logStatic("LATE_AD", "Ad về sau timeout, giữ pool: " + self.adsName);
                    return;
                }

                // The watchdog is cancelled first so it cannot fire while the ad is being bound.
                self.cancelLoadTimeoutWatchdog();
                self.isAdLoading.set(false);
                self.isPoolAdReady = true;
                self.currentCallback = null;

                // The listener gets onLoaded(null) before the bind; if binding then fails,
                // dismissSelf also sends onError.
                if (self.nativeAdListener != null && !self.isAdRendered.get()) {
                    self.nativeAdListener.onLoaded(null);
                }
                // The callback only signals readiness; the ad itself is fetched from the pool's
                // held slot.
                self.showAdFromPool();
            }

            @Override
            public void onError() {
                AdmobNativeFullView self = weakThis.get();
                if (self == null || self.isDestroyed.get()) return;
                // After a timeout, the dismiss and onError have already happened, so the late
                // error is ignored.
                if (self.timeoutFired.get()) return;

                self.cancelLoadTimeoutWatchdog();
                self.isAdLoading.set(false);
                self.currentCallback = null;

                logStatic("ERROR", "❌ Pool lỗi: " + self.adsName + " → dismiss");
                self.dismissSelf(false); // callback interface onError
            }
        };

        // The pool answers through currentCallback, either during this call or later.
        UniversalAdPool.getInstance().loadAds((Activity) mContext, adsName, AdType.NATIVE, currentCallback);
    }

    /**
     * Lấy ad từ pool và bind.
     */
    private void showAdFromPool() {
        // compareAndSet lets only one caller in; the others return at once without waiting.
        if (!showAdLock.compareAndSet(false, true)) {
            logInstance("SHOW_LOCK", "Đã có thread đang show");
            return;
        }

        try {
            // The early returns still release the lock through the finally block.
            if (isDestroyed.get() || isAdRendered.get() || nativeAd != null) return;

            // A null held ad means the pool reported ready but has nothing for this name; the view
            // closes instead of showing an empty layout.
            NativeAd poolAd = UniversalAdPool.getInstance().getHeldNativeAd(adsName);
            if (poolAd == null) {
                logInstance("POOL_EMPTY", "Pool trống → dismiss");
                isPoolAdReady = false;
                dismissSelf(false); // Không có ad → đóng
                return;
            }

            // Assigned before binding because bindAdToLayout reads the field.
            nativeAd = poolAd;
            boolean success = bindAdToLayout();
            if (!success) {
                logInstance("BIND_FAIL", "Bind thất bại → destroy ad + dismiss");
                // A failed bind destroys the ad taken from the pool and clears the field, so
                // destroyInternal does not see it later.
                poolAd.destroy();
                nativeAd = null;
                dismissSelf(false); // Bind lỗi → đóng
                return;
            }

            // Marked rendered only after a successful bind, so failures earlier in this method
            // still report onError in dismissSelf.
            isAdRendered.set(true);

        } finally {
            showAdLock.set(false);
        }
    }

    /**
     * Bind ad vào layout.
     */
    private boolean bindAdToLayout() {
        // Returning false makes showAdFromPool destroy the ad and dismiss.
        if (nativeAd == null) return false;

        // Without the NativeAdView in the layout nothing can be registered, so the bind fails.
        adView = findViewById(R.id.ad_view);
        if (adView == null) return false;

        // The shimmer is stopped and swapped for the ad content only when the layout has a shimmer
        // container.
        if (shimmerContainer != null) {
            if (shimmerView != null) shimmerView.setVisibility(GONE);
            if (rootAdView != null) rootAdView.setVisibility(VISIBLE);
            shimmerContainer.stopShimmer();
            shimmerContainer.hideShimmer();
        }

        // The media view is optional and is registered only if the layout has one.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        if (mediaView != null) {
            adView.setMediaView(mediaView);
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is set without a null check on the ad's value, unlike body, CTA and icon.
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // A missing body, CTA or icon is set INVISIBLE rather than GONE, so the layout keeps its
        // space.
        if (adView.getBodyView() != null) {
            boolean hasBody = nativeAd.getBody() != null;
            adView.getBodyView().setVisibility(hasBody ? VISIBLE : INVISIBLE);
            if (hasBody) {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            boolean hasCta = nativeAd.getCallToAction() != null;
            adView.getCallToActionView().setVisibility(hasCta ? VISIBLE : INVISIBLE);
            if (hasCta) {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (adView.getIconView() != null) {
            boolean hasIcon = nativeAd.getIcon() != null;
            adView.getIconView().setVisibility(hasIcon ? VISIBLE : INVISIBLE);
            if (hasIcon) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }

        // iconCenter acts as the close button; txtCount shows the countdown before it becomes
        // usable.
        iconCenter = adView.findViewById(R.id.iconCenter);
        txtCount = adView.findViewById(R.id.txtCount);

        if (iconCenter != null) {
            iconCenter.setOnClickListener(v -> {
                // Taps are ignored until the countdown sets canClick; a tap after that is a user
                // close.
                if (canClick) dismissSelf(true);
            });
        }

        // setNativeAd is called after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);

        // The fade-in and countdown start only after a successful bind.
        startFadeInAnimation();
        startCountdown();

        return true;
    }

    /**
     * HỦY ĐỘC LẬP: Tự phá hủy View khỏi DecorView.
     * Trường hợp pool lỗi, timeout, bind lỗi hoặc User Close.
     */
    private void dismissSelf(boolean isCloseByUser) {
        // Only the first caller gets past this; later failures or taps do nothing.
        if (!isDismissing.compareAndSet(false, true)) return;

        logInstance("DISMISS", isCloseByUser
                ? "👤 User close"
                : "🤖 Auto dismiss (no ad)");

        // onError goes out only for automatic dismissals before a render, such as a timeout, pool
        // error or bind failure.
        if (!isCloseByUser && nativeAdListener != null && !isAdRendered.get()) {
            nativeAdListener.onError();
        }

        // A user close of a rendered ad records the show for capping, fades out, and then calls
        // clickCloseAd after the animation.
        if (isCloseByUser && isAdRendered.get()) {
            new com.google.android.gms.ads.ez.AdChecker(mContext).setShowAds();
            playFadeOutThenRemove(true);
        } else {
            // Every other case removes the view at once; clickCloseAd is still sent if the user
            // closed it.
            removeFromParentImmediate();
            if (isCloseByUser && nativeAdListener != null) {
                nativeAdListener.clickCloseAd();
            }
        }
    }

    /**
     * Fade out nhẹ rồi gỡ View khỏi DecorView.
     */
    private void playFadeOutThenRemove(boolean callbackClose) {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(FADE_OUT_MS);
        // fillAfter keeps the view at alpha 0 until the posted removal runs, so it doesn't flash
        // back to full opacity.
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeFromParentImmediate();
                if (callbackClose && nativeAdListener != null) {
                    nativeAdListener.clickCloseAd();
                }
            }
        });

        startAnimation(anim);
    }

    /**
     * Gỡ View khỏi parent (DecorView) trên main thread.
     */
    private void removeFromParentImmediate() {
        // Removal is posted to the main thread, and the parent check makes a repeated call
        // harmless. Leaving the DecorView fires onDetachedFromWindow, which runs destroyInternal.
        mainHandler.post(() -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
                logInstance("REMOVED", "✅ Đã xóa khỏi DecorView");
            }
        });
    }

    /**
     * Fade toàn bộ root khi mới attach.
     */
    private void startEntranceAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(FADE_IN_MS);
        anim.setFillAfter(true);
        startAnimation(anim);
    }

    /**
     * Fade riêng phần nội dung quảng cáo.
     */
    private void startFadeInAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(FADE_IN_MS);
        anim.setFillAfter(true);
        if (rootAdView != null) {
            rootAdView.startAnimation(anim);
        }
    }

    private void startCountdown() {
        // With no countdown text in the layout, the close icon is usable at once.
        if (txtCount == null) {
            canClick = true;
            if (iconCenter != null) iconCenter.setVisibility(VISIBLE);
            return;
        }
        // Cancels any earlier timer so two countdowns never update the same text.
        if (countDownTimer != null) countDownTimer.cancel();

        txtCount.setVisibility(VISIBLE);
        canClick = false;

        // 3000 ms, ticking every 50 ms. The label is the remaining time rounded up: 2950 ms shows
        // 3, 2001 ms shows 3, 1999 ms shows 2, and 0.9 ms shows 1.
        countDownTimer = new CountDownTimer(3000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isDestroyed.get()) {
                    this.cancel();
                    return;
                }
                if (txtCount != null) {
                    int sec = (int) Math.ceil(millisUntilFinished / 1000.0);
                    txtCount.setText(String.valueOf(sec));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, iconCenter switches to the close drawable and taps
                // start to count.
                if (isDestroyed.get()) return;
                if (iconCenter != null) {
                    iconCenter.setImageResource(R.drawable.ic_close_google);
                    iconCenter.setVisibility(VISIBLE);
                }
                if (txtCount != null) {
                    txtCount.setVisibility(GONE);
                }
                canClick = true;
            }
        }.start();
    }

    private void startLoadTimeoutWatchdog() {
        // Any earlier watchdog is removed and the flag reset, so only one timeout is pending per
        // load.
        cancelLoadTimeoutWatchdog();
        timeoutFired.set(false);
        WeakReference<AdmobNativeFullView> weakThis = new WeakReference<>(this);

        timeoutRunnable = () -> {
            AdmobNativeFullView self = weakThis.get();
            // Does nothing if the ad has already rendered or the view is destroyed.
            if (self == null || self.isDestroyed.get() || self.isAdRendered.get()) return;

            // Set before cancelWait so that any callback the pool still delivers is ignored by the
            // checks in onLoaded and onError.
            self.timeoutFired.set(true);

            if (self.currentCallback != null) {
                UniversalAdPool.getInstance().cancelWait(self.adsName, AdType.NATIVE, self.currentCallback);
                self.currentCallback = null;
            }

            self.isAdLoading.set(false);
            logStatic("TIMEOUT", "⏰ 8000ms hết → dismiss: " + self.adsName);

            // Vứt bỏ Screen rác của load
            self.dismissSelf(false);
        };

        // Posted on its own handler so removeCallbacks affects only this runnable.
        timeoutHandler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
    }

    private void cancelLoadTimeoutWatchdog() {
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * DỌN DẸP TOÀN BỘ: gọi khi detach khỏi window.
     */
    private void destroyInternal() {
        // Runs once, even if detach happens more than once.
        if (!isDestroyed.compareAndSet(false, true)) return;

        logInstance("DESTROY", "🧹 Cleanup resources");

        cancelLoadTimeoutWatchdog();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // A load still pending when the view detaches is withdrawn from the pool, so the pool
        // won't call back into a dead view.
        if (currentCallback != null) {
            UniversalAdPool.getInstance().cancelWait(adsName, AdType.NATIVE, currentCallback);
            currentCallback = null;
        }

        isAdLoading.set(false);

        // The bound NativeAd is owned by this view and is destroyed when the view leaves the
        // window, shown or not.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach is the single cleanup point, whether removal came from dismissSelf or from the
        // activity's window going away.
        super.onDetachedFromWindow();
        destroyInternal();
    }

    /**
     * Instance log
     */
    private void logInstance(String tag, String message) {
        // The hex hashCode tells apart instances that share an adsName in the logs.
        LogUtils.logString(AdmobNativeFullView.class,
                "🪟 [" + tag + "] " +
                        "[" + adsName + "@" + Integer.toHexString(hashCode()) + "] " +
                        message);
    }

    /**
     * Static log
     */
    private static void logStatic(String tag, String message) {
        // No instance data here, so show and the pool callbacks can use it through a local
        // reference.
        LogUtils.logString(AdmobNativeFullView.class,
                "🪟 [" + tag + "] " + message);
    }
}
