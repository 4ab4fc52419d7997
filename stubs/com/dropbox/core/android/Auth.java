/*
 * Stand-in for the Dropbox SDK's Android sign-in (com.dropbox.core.android.Auth): no browser and no
 * Dropbox app. startOAuth2Authentication opens the stand-in AuthActivity, which signs in one local
 * account and returns at once; the token is then read back as after a real sign-in.
 */
package com.dropbox.core.android;

import android.content.Context;
import android.content.Intent;

public class Auth {
    static String token;
    static String uid;

    public static void startOAuth2Authentication(Context context, String appKey) {
        Intent intent = new Intent(context, AuthActivity.class).putExtra("app key", appKey);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getOAuth2Token() {
        return token;
    }

    public static String getUid() {
        return uid;
    }
}
