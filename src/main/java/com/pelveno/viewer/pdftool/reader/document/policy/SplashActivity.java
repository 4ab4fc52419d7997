/*
 * Shows a splash screen, then routes to the main screen or, when launched with a data URI, to the
 * PDF reader. With a URI it runs a ScanPDFAsyncTask alongside the ad flow. The reader opens only
 * after the scan has finished (isLoadPDF) and navigation has been requested
 * (isCallStartNewActivity); whichever event comes second does the work. Requests come from timers,
 * ad callbacks, the skip button, the countdown or onActionAfterPause. The isFinish flag stops
 * repeated requests from opening a second screen.
 */
package com.pelveno.viewer.pdftool.reader.document.policy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.sdk.ad.newcontrol.MasterAds2;
import com.huawei.ad.lib.FacebookNativeAds;
import com.pelveno.viewer.pdftool.reader.document.BaseActivity;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.asynctask.ScanPDFAsyncTask;
import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;
import com.pelveno.viewer.pdftool.reader.document.x_main_screen.MainActivity;
import com.pelveno.viewer.pdftool.reader.document.x_pdf_screen.PDFReaderActivity;
import com.pelveno.viewer.pdftool.reader.document.x_utils.PermissionUtils;

import unnamed.AdFlowController;
import unnamed.AdManager;
import unnamed.AdsSetup;
import unnamed.BannerListener;

/*
This is the Splash Activity.
It will handle the ads of the app, and the open pdf function
*/

public class SplashActivity extends BaseActivity {

    public static final String TAG = "SplashActivity";
    /**
     * Set in finish(). startNewActivity, the scan callback and the countdown check it, so only the
     * first navigation starts a screen.
     */
    public boolean isFinish = false;
    public Button btnSkip;
    public Uri mUri;
    public FileInfo fileInfo;
    /**
     * Becomes true once the scan callback runs, even when the scan found no file.
     */
    public boolean isLoadPDF = false;
    /**
     * Set on the first navigation request, even if an ad or a pause then holds that request back.
     */
    public boolean isCallStartNewActivity = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tessss);
        PermissionUtils.requestPermission(SplashActivity.this);
        AdsSetup.init(this);

        // A data URI is present when the activity is opened to view a file, and it selects the
        // reader path throughout.
        mUri = getIntent().getData();
        if (mUri != null) {
            new ScanPDFAsyncTask(SplashActivity.this, mUri, new ScanPDFAsyncTask.onScanPDFListener() {
                @Override
                public void onScanSuccess(FileInfo info) {
                    fileInfo = info;
                    isLoadPDF = true;
                    // Navigation was requested while the scan was running, so the scan result
                    // opens the screen here. Unlike startNewActivity, this path does not check ad
                    // or pause state.
                    if (isCallStartNewActivity && !isFinish) {
                        if (!PermissionUtils.checkPermission(SplashActivity.this)) {
                            startDocumentActivity();
                        } else {
                            // Calling finish() first sets isFinish, which blocks any later
                            // request.
                            finish();
                            Intent intent = new Intent(SplashActivity.this, PDFReaderActivity.class);
                            intent.putExtra("key_pdf_info", fileInfo);
                            intent.setAction(Intent.ACTION_VIEW);
                            // A found file is passed as a file URI; otherwise the original URI is
                            // forwarded unchanged.
                            if (fileInfo != null) {
                                Uri uri = Uri.fromFile(fileInfo.getFile());
                                intent.setData(uri);
                            } else {
                                intent.setData(mUri);
                            }
                            startActivity(intent);
                        }

                    }
                }
            }).execute();
        }

        AdFlowController.init(this);
        // When the ad flow is blocked, navigation is requested after one second, and neither ads
        // nor native views are set up.
        if (AdFlowController.isBlocked()) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    startNewActivity();
                }
            }.start();
            return;
        }

        setupNative();

        // With a URI, either banner outcome requests navigation, racing the three-second timer in
        // setupNative. Without a URI, the banner never navigates and the native ad drives the
        // flow.
        AdManager.forActivity(this).loadAd(new BannerListener() {
            @Override
            public void onError() {
                Log.e(TAG, "onError: ");
                if (mUri != null)
                    startNewActivity();
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "onLoaded: ");
                if (mUri != null)
                    startNewActivity();

            }
        });
    }

    private void setupNative() {
        // With a URI, the native ad UI is skipped and navigation is requested after three seconds,
        // so btnSkip stays null on this path.
        if (mUri != null) {
            new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    startNewActivity();
                }
            }.start();
            return;
        }

        btnSkip = findViewById(R.id.btn_act_splash__skip);
        // Skip requests navigation at once; the native ad's onLoaded is what makes the button
        // visible.
        btnSkip.setOnClickListener(view -> {
            startNewActivity();
        });
        LinearLayout lnl = findViewById(R.id.lnl_act_splash__img);
        FacebookNativeAds facebookNativeAds = findViewById(R.id.partial_act_splash__native);

        Animation slideUp = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.anim_spl_up);
        Animation slideToRight = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.anim_spl_alpha);
        slideToRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                facebookNativeAds.setVisibility(View.VISIBLE);
                Log.e("TessssAct", "onAnimationEnd: ");

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A native ad error requests navigation directly. On load, both views animate, the ad
        // becomes visible when its animation ends, and the ten-second countdown starts.
        facebookNativeAds.setListener(new BannerListener() {
            @Override
            public void onError() {
                Log.e("TessssAct", "onError: ");
                startNewActivity();
            }

            @Override
            public void onLoaded() {
                Log.e("TessssAct", "onLoaded: ");
                lnl.startAnimation(slideUp);
                timer.start();
                facebookNativeAds.startAnimation(slideToRight);
                btnSkip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Records the request, then returns without navigating while an ad is showing or the activity
     * is paused.
     */
    private void startNewActivity() {
        if (isFinish) return;
        isCallStartNewActivity = true;
        Log.e(TAG, "startNewActivity: start");
        if (MasterAds2.getInstance(this).isShowAd()) return;
        Log.e(TAG, "startNewActivity: start 1 " + isPause());
        if (isPause()) {
            // Marks a pending action and returns without navigating; onActionAfterPause calls this
            // method again.
            setWaitAction(true);
            return;
        }
        // Without a URI, the main screen opens in a new task.
        if (mUri == null) {
            finish();
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Log.e(TAG, "startNewActivity: " + isLoadPDF);
            // Without storage permission, the reader opens at once with the raw URI and does not
            // wait for the scan.
            if (!PermissionUtils.checkPermission(SplashActivity.this)) {
                startDocumentActivity();
            } else {
                // With permission but an unfinished scan, nothing opens here. onScanSuccess opens
                // the reader later, because isCallStartNewActivity is now set.
                if (isLoadPDF) {
                    finish();
                    Intent intent = new Intent(SplashActivity.this, PDFReaderActivity.class);
                    intent.putExtra("key_pdf_info", fileInfo);
                    intent.setAction(Intent.ACTION_VIEW);
                    if (fileInfo != null) {
                        Uri uri = Uri.fromFile(fileInfo.getFile());
                        intent.setData(uri);
                    } else {
                        intent.setData(mUri);
                    }
                    startActivity(intent);
                }
            }
        }
    }

    // start PDFReaderActivity activity
    public void startDocumentActivity() {
        // Opens the reader with only the original URI and no FileInfo extra.
        finish();
        Intent intent = new Intent(SplashActivity.this, PDFReaderActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(mUri);
        startActivity(intent);
    }

    /**
     * Ticks once a second for 10 s and only navigates from onTick, when less than one whole second
     * remains; 4300 ms shows "Skip 4". When the last tick still had a whole second left, onFinish
     * navigates instead.
     */
    public CountDownTimer timer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("TessssAct", "onTick: " + millisUntilFinished);
            if (millisUntilFinished / 1000 == 0) {
                startNewActivity();
            } else {
                // btnSkip is non-null here, because the countdown starts only from the native ad's
                // onLoaded, which is registered only on the no-URI path.
                btnSkip.setText("Skip " + (millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (!isFinish) startNewActivity();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish(), so any callback that fires later sees the activity as leaving.
        isFinish = true;
    }

    @Override
    public void onActionAfterPause() {
        // Repeats the navigation request, and startNewActivity checks each of its guards again.
        startNewActivity();
    }
}
