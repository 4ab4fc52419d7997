/*
 * Stand-in for Google Play services' OAuth token source (com.google.android.gms.auth.GoogleAuthUtil):
 * hands out a local token for the one local account signed in through the GoogleSignIn stand-in.
 */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        return "local-token:" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
