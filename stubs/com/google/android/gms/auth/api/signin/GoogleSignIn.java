/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): no Google account or Play
 * services. requestPermissions opens the stand-in sign-in screen, which signs in the one local
 * account and returns it as the activity result.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        activity.startActivityForResult(new Intent(activity, SignInHubActivity.class), requestCode);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(SignInHubActivity.ACCOUNT);
        if (name == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        signedIn = new GoogleSignInAccount(name);
        return Tasks.forResult(signedIn);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
