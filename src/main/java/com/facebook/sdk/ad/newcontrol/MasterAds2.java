/*
 * Coordinates interstitials across networks as a singleton. loadAds tries the Facebook wrapper
 * first and, when that reports an error, InmobiUtils, then relays the outcome to a LoadAdListener.
 * showAds posts a message to a main-thread handler, which asks the AdChecker whether an ad may be
 * shown now and then asks each wrapper in the same order to show, reporting onError to the
 * AdDisplayListener when none does. Display and close events from the wrappers update isShowAd and
 * are passed on to the AdDisplayListener. loadAds must run before showAds, because it creates the
 * AdChecker that showing requires.
 */
package com.facebook.sdk.ad.newcontrol;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.facebook.sdk.ad.control.AdChecker;

import java.util.List;

public class MasterAds2 {

    /**
     * getInstance keeps one shared object but swaps in each caller's context, so later loads and
     * shows use the most recent caller's context.
     */
    public static MasterAds2 INSTANCE;
    public Context mContext;
    public AdDisplayListener mDisplayListener;
    public LoadAdListener mLoadAdListener;
    public final String TAG = "MasterAds2";
    public ProgressDialog dialogLoading;
    /**
     * True from the start of a load until a network reports loaded or the whole chain fails. While
     * it is set, further loadAds calls return without loading.
     */
    public boolean isLoadingAds = false;
    /**
     * True while an interstitial is on screen, from its display event until its close event.
     */
    public boolean isShowAd = false;
    public AdChecker adChecker;
    public boolean isReadPDF = false;

    public static MasterAds2 getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MasterAds2(context);
        } else {
            INSTANCE.mContext = context;
        }
        return INSTANCE;
    }

    public MasterAds2(Context context) {
        mContext = context;
    }


    /**
     * Returns the shared INSTANCE for chaining, which is this object when it was obtained through
     * getInstance.
     */
    public MasterAds2 setLoadAdListener(LoadAdListener loadAdListener) {
        mLoadAdListener = loadAdListener;
        return INSTANCE;
    }


    public MasterAds2 setDisplayListener(AdDisplayListener adDisplayListener) {
        mDisplayListener = adDisplayListener;
        return INSTANCE;
    }

    public MasterAds2 setReadPDF(boolean isReadPDF) {
        this.isReadPDF = isReadPDF;
        return INSTANCE;
    }

    public void loadAds() {
        // A new AdChecker is made on every call, even one that returns early below, so showAdss
        // always checks against the checker from the latest loadAds call.
        adChecker = new AdChecker(mContext);
        // Drops overlapping requests. For example, the reload triggered by a closing ad does
        // nothing while a load is still running.
        if (isLoadingAds) {
            return;
        }
        isLoadingAds = true;
        loadFAN();
    }

    /**
     * Called by the network wrappers when an ad is closed, and it goes through the same
     * duplicate-load guard.
     */
    public void reloadAds (){
        loadAds();
    }

    private void loadFAN() {
        FacebookUtils.getInstance(mContext)
                .setListener(new AdListener() {
                    @Override
                    public void onLoaded() {
                        // Clearing the flag lets the next loadAds start a new round.
                        isLoadingAds = false;
                        if (mLoadAdListener != null) {
                            mLoadAdListener.onLoaded();
                        }
                    }

                    @Override
                    public void onDisplay() {
                        super.onDisplay();
                        isShowAd = true;
                        if (mDisplayListener != null) {
                            mDisplayListener.onDisplay();
                        }
                    }

                    @Override
                    public void onClosed() {
                        super.onClosed();
                        isShowAd = false;
                        if (mDisplayListener != null) {
                            mDisplayListener.onClosed();
                        }
                    }

                    @Override
                    public void onError() {
                        // Fall back to the next network
                        loadInmobi();
                    }
                }).loadAds();
    }

    private void loadInmobi() {
        InmobiUtils.getInstance(mContext)
                .setListener(new AdListener() {
                    @Override
                    public void onLoaded() {
                        isLoadingAds = false;
                        if (mLoadAdListener != null) {
                            mLoadAdListener.onLoaded();
                        }
                    }

                    @Override
                    public void onDisplay() {
                        super.onDisplay();
                        isShowAd = true;
                        if (mDisplayListener != null) {
                            mDisplayListener.onDisplay();
                        }
                    }

                    @Override
                    public void onClosed() {
                        super.onClosed();
                        isShowAd = false;
                        if (mDisplayListener != null) {
                            mDisplayListener.onClosed();
                        }
                    }

                    @Override
                    public void onError() {
                        // Both networks failed, so the flag is cleared and the load listener
                        // receives the error.
                        isLoadingAds = false;
                        if (mLoadAdListener != null) {
                            mLoadAdListener.onError();
                        }
                    }
                }).loadAds();
    }


    public void showAds() {
        Log.e(TAG, "showAds: ");
        // The show request goes to the main looper, so showAds can be called from any thread while
        // the actual show runs on the main thread.
        Message message = mHandler1.obtainMessage();
        message.arg1 = 1;
        message.sendToTarget();
    }

    private boolean showAdss() {
        Log.e(TAG, "showAdss: ");
        if (mContext == null) {
            return false;
        }
        // A null checker means loadAds has never run, so nothing is shown.
        if (adChecker == null) {
            return false;
        }
        // The checker can refuse a show, and getBreakPos is logged when it does.
        if (!adChecker.checkShowAds()) {
            Log.e(TAG, "showAdss: break pos " + adChecker.getBreakPos());
            return false;
        }
        // Networks are tried in load order. The first one that shows records the show with the
        // checker and ends the search.
        if (FacebookUtils.getInstance(mContext).showAds()) {
            adChecker.setShowAds();
            return true;
        }

        if (InmobiUtils.getInstance(mContext).showAds()) {
            adChecker.setShowAds();
            return true;
        }
        return false;
    }


    /**
     * Returns true when the top activity of the most recent task belongs to this app, compared by
     * package name. It reads element 0, so it needs at least one running task.
     */
    private boolean checkCurrentActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        Log.e("SplashActivity", "checkCurrentActivity: " + componentInfo.getPackageName());
        if (componentInfo.getPackageName().equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    // Shows the ad on the main thread and reports an error if nothing could be shown
    public final Handler mHandler1 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!showAdss()) {
                if (mDisplayListener != null) {
                    mDisplayListener.onError();
                }
            }
        }
    };

    public boolean isShowAd() {
        return isShowAd;
    }

}
