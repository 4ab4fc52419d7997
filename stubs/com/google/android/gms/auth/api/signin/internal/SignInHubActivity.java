/*
 * Stand-in for Google Sign-In's screen (com.google.android.gms.auth.api.signin.internal): signs in
 * the one local account and returns it.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(ACCOUNT, "local@localhost"));
        finish();
    }
}
