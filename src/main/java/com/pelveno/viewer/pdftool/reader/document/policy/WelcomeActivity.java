/*
 * Shows a welcome screen with a privacy-policy link and an agree button on first launch; on later
 * launches it forwards straight to SplashActivity. The "show_welcome" preference decides which:
 * when it is set, the activity forwards and finishes inside onCreate. When it is not set, the
 * activity sets it at once, so the welcome screen appears only on the first launch, whether or not
 * the user agrees. A data URI on the launching intent reaches SplashActivity through reuse of that
 * same intent.
 */
package com.pelveno.viewer.pdftool.reader.document.policy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.pelveno.viewer.pdftool.reader.document.R;
import com.pelveno.viewer.pdftool.reader.document.x_utils.PermissionUtils;
import com.pelveno.viewer.pdftool.reader.document.x_utils.SettingPreferencesUtil;

import unnamed.AdManager;
import unnamed.CrashLogger;

/*
This is the Welcome Activity it will check if it the first time the user
use the app. if it is the first time it will show them Welcome Activity
else Splash Activity
*/

public class WelcomeActivity extends Activity {

    public TextView tvPolicy;
    public Button btnAgree;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Ad and permission setup runs on every launch, before the first-run check.
        AdManager.init(this);
        PermissionUtils.requestPermission(WelcomeActivity.this);
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        if (SettingPreferencesUtil.isTagEnable(WelcomeActivity.this, "show_welcome")) {
            if (getIntent().getData() != null) {
                try {
                    Intent intent = getIntent();
                    // setClass retargets the incoming intent, so its data URI and other contents
                    // reach SplashActivity.
                    intent.setClass(this, SplashActivity.class);
                    startActivity(intent);
                } catch (SecurityException e) {
                    // If starting with the incoming intent throws SecurityException, the URI is
                    // logged and SplashActivity starts without data, which takes it down the
                    // main-screen route.
                    e.printStackTrace();
                    CrashLogger.log("Crash: " + getIntent().getData().toString());
                    Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
                startActivity(intent);
            }
            // Finishing removes this screen, so back does not return to it.
            finish();
            return;
        } else {
            SettingPreferencesUtil.setTagEnable(WelcomeActivity.this, "show_welcome", true);
        }

        tvPolicy = findViewById(R.id.tv_act_welcome__privacy_policy);
        tvPolicy.setOnClickListener(view -> {
            startActivity(new Intent(WelcomeActivity.this, PolicyActivity.class));
        });

        btnAgree = findViewById(R.id.btn_act_welcome__agree);
        // Forwards the same way as a repeat launch, but without the SecurityException fallback.
        btnAgree.setOnClickListener(view -> {
            if (getIntent().getData() != null) {
                Intent intent = getIntent();
                intent.setClass(this, SplashActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
                startActivity(intent);
            }
            finish();
        });
    }

}
