/*
 * Stand-in for the Dropbox SDK's sign-in screen (com.dropbox.core.android.AuthActivity): signs in
 * the one local account and finishes.
 */
package com.dropbox.core.android;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Auth.uid = "local";
        Auth.token = "local-token-" + getIntent().getStringExtra("app key");
        finish();
    }
}
