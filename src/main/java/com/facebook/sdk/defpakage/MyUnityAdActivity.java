package com.facebook.sdk.defpakage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Screen that hosts a Unity ad: it starts Unity Ads, which shows the ad when ready.
 */
public class MyUnityAdActivity extends Activity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyUnityAdActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MasterUnitySDK(this);
    }
}
