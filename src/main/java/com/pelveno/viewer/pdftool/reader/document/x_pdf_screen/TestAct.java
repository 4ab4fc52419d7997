/*
 * Shows an entry screen that waits for a native ad, then counts down and moves to MainActivity.
 * Whether the ad loads or fails, the same eight-second timer starts and the skip button appears.
 * Only on a successful load does the image slide up and the ad fade in, and the ad becomes visible
 * when that fade ends. onDestroy cancels the timer.
 */
package com.pelveno.viewer.pdftool.reader.document.x_pdf_screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.ad.lib.FacebookNativeAds;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.x_main_screen.MainActivity;

import unnamed.BannerListener;

public class TestAct extends Activity {

   public Button btnSkip;
    /**
     * Eight-second countdown with one-second ticks. onFinish opens MainActivity when the last
     * tick still had a whole second left.
     */
    public CountDownTimer timer = new CountDownTimer(8000, 1000) {
        // Set once MainActivity has been started from a tick, so onFinish does not start it a
        // second time.
        private boolean opened;

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("TessssAct", "onTick: "+millisUntilFinished );
            // Integer division gives whole seconds left. For example, 2999 ms shows "Skip 2",
            // while 999 ms gives 0 and opens MainActivity.
            if (millisUntilFinished / 1000 == 0) {
                opened = true;
                startActivity(new Intent(TestAct.this, MainActivity.class));
            }

            else
                btnSkip.setText("Skip " + millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {
            if (!opened) startActivity(new Intent(TestAct.this, MainActivity.class));
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tessss);

        btnSkip = findViewById(R.id.btn_act_splash__skip);

        LinearLayout lnl = findViewById(R.id.lnl_act_splash__img);

        FacebookNativeAds native_ads = findViewById(R.id.partial_act_splash__native);


        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.anim_spl_up);
        Animation slideToRight = AnimationUtils.loadAnimation(this, R.anim.anim_spl_alpha);
        // The listener is attached only to the fade animation, so the ad appears when the fade
        // ends.
        slideToRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                native_ads.setVisibility(View.VISIBLE);
                Log.e("TessssAct", "onAnimationEnd: "  );

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // On failure the countdown still starts, so the screen moves on to MainActivity.
        native_ads.setListener(new BannerListener() {
            @Override
            public void onError() {
                Log.e("TessssAct", "onError: "  );
                timer.start();
                btnSkip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoaded() {

                Log.e("TessssAct", "onLoaded: " );
                // The image slide and the ad fade start together with the countdown.
                lnl.startAnimation(slideUp);
                timer.start();
                native_ads.startAnimation(slideToRight);
                btnSkip.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any later tick or finish callback from opening MainActivity or updating
        // the button after this screen is gone.
        timer.cancel();
        super.onDestroy();
    }


}
