/*
 * Signs the user in to one cloud service, chosen by the launching intent's action, and then opens
 * that service's browser activity. Google Drive and OneDrive sign-in start from initView. Dropbox
 * is driven from onResume, because its OAuth screen leaves this activity and comes back to it. The
 * Google result arrives through onActivityResult, which builds a Drive client and passes it to
 * DriveServiceHelper. OneDrive tries the cached account silently before asking interactively, and
 * stores the result in OneDriveHelper. A missing network connection or any failed step shows a
 * toast and finishes the activity.
 */
package com.cloud.filecloudmanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.cloud.filecloudmanager.R;
import com.cloud.filecloudmanager.cloud.dropbox.DropboxCloudActivity;
import com.cloud.filecloudmanager.cloud.dropbox.authen.DropboxAuthen;
import com.cloud.filecloudmanager.cloud.googleDrive.DriveServiceHelper;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverCloudActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveCloudActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveHelper;
import com.cloud.filecloudmanager.databinding.ActivityAuthAccountBinding;
import com.cloud.filecloudmanager.utlis.NetworkUtil;
import com.cloud.filecloudmanager.utlis.PreferencesHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import java.util.Collections;

public class AuthAccountCloudActivity extends BaseCloudCloudActivity<ActivityAuthAccountBinding> {

    /**
     * Intent action values compared against actionCloud; openCloud callers pass one of these
     * three, and any other action reaches no sign-in branch.
     */
    public static final String GOOGLE_DRIVE = "google drive";
    public static final String DROPBOX = "dropbox";
    public static final String ONE_DRIVE = "one drive";
    /**
     * Preference key holding the Dropbox access token; an empty value is read as not signed in.
     */
    public static final String DROPBOX_TOKEN = "dropbox token";
    public static final String DROPBOX_USER_ID = "dropbox user id";

    private static final String DRIVE_SCOPE = "https://www.googleapis.com/auth/drive";
    private static final String[] scopeOneDrive = new String[]{"Files.Read", "Files.ReadWrite"};
    private static final int REQUEST_CODE_SIGN_IN = 111;
    /**
     * Stays true until the Dropbox OAuth screen has been launched once, so later resumes count as
     * returns from it rather than a first visit.
     */
    private boolean isFirstOpen = true;

    /**
     * Holds the default only until onCreate replaces it with the launching intent's action.
     */
    private String actionCloud = GOOGLE_DRIVE;

    public static void openCloud(Context context, String action) {
        Intent intent = new Intent(context, AuthAccountCloudActivity.class);
        intent.setAction(action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any initView call made from there already sees the
        // chosen service.
        if (getIntent() != null) {
            actionCloud = getIntent().getAction();
        }
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including returns from the sign-in screens, so losing the
        // connection mid-flow also closes the activity.
        if (!NetworkUtil.isInternetAvailable(this)) {
            toast(getString(R.string.network_error));
            finish();
            return;
        }
        // Trace: with no stored token, the first resume flips isFirstOpen and launches OAuth. The
        // next resume calls intiAccessToken and then either opens Dropbox or, if the token is
        // still empty, finishes. A token already stored on the first resume opens Dropbox at once.
        if (actionCloud.equals(DROPBOX)) {
            // Returning from the Dropbox OAuth flow: pick up the token it produced
            if (!isFirstOpen) {
                DropboxAuthen.getInstance(this).intiAccessToken();
            }
            if (TextUtils.isEmpty(PreferencesHelper.getString(DROPBOX_TOKEN))) {
                if (isFirstOpen) {
                    isFirstOpen = false;
                    DropboxAuthen.getInstance(this).startOAuth2Authentication();
                } else {
                    finish();
                }
            } else {
                DropboxCloudActivity.openDropbox(this);
            }
        }
    }


    @Override
    protected void initListener() {
    }


    @Override
    protected void initView() {
        super.initView();
        // Repeated here because the Google and OneDrive flows start from initView rather than
        // onResume.
        if (!NetworkUtil.isInternetAvailable(this)) {
            toast(getString(R.string.network_error));
            finish();
            return;
        }
        if (actionCloud.equals(GOOGLE_DRIVE)) {
            requestSignInGoogle();
        } else if (actionCloud.equals(ONE_DRIVE)) {
            // The MSAL client is configured from the raw resource and is created asynchronously.
            // Only its onCreated callback continues the flow, in loadAccountMS.
            PublicClientApplication.createSingleAccountPublicClientApplication(getApplicationContext(),
                    R.raw.auth_config_single_account, new IPublicClientApplication
                            .ISingleAccountApplicationCreatedListener() {
                        @Override
                        public void onCreated(ISingleAccountPublicClientApplication application) {
                            loadAccountMS(application);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            toast(exception.getMessage());
                            finish();
                        }
                    });
        }
    }

    /**
     * Chooses among three token paths. With no cached account it signs in interactively. With a
     * cached account it first tries a silent token for that account's authority, and if that fails
     * it asks interactively. Every successful result is stored in OneDriveHelper before
     * OneDriveCloudActivity opens, so the browser finds the token already set.
     */
    private void loadAccountMS(final ISingleAccountPublicClientApplication singleAccountApp) {
        singleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(IAccount activeAccount) {
                if (activeAccount == null) {
                    singleAccountApp.signIn(AuthAccountCloudActivity.this, null, scopeOneDrive, new AuthenticationCallback() {
                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            /* Successfully got a token. */
                            OneDriveHelper.getInstance().setiAuthenticationResult(authenticationResult);
                            OneDriveCloudActivity.openOneDrive(AuthAccountCloudActivity.this);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            toast(exception.getMessage());
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            toast(getString(R.string.user_cancel_signin));
                            finish();
                        }
                    });
                } else {
                    // The cached account's own authority is passed, so the silent request targets
                    // the authority the account was signed in with.
                    singleAccountApp.acquireTokenSilentAsync(scopeOneDrive, activeAccount.getAuthority(), new SilentAuthenticationCallback() {
                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            OneDriveHelper.getInstance().setiAuthenticationResult(authenticationResult);
                            OneDriveCloudActivity.openOneDrive(AuthAccountCloudActivity.this);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            // Silent refresh failed, fall back to interactive token request
                            singleAccountApp.acquireToken(AuthAccountCloudActivity.this, scopeOneDrive, new AuthenticationCallback() {
                                @Override
                                public void onSuccess(IAuthenticationResult authenticationResult) {
                                    OneDriveHelper.getInstance().setiAuthenticationResult(authenticationResult);
                                    OneDriveCloudActivity.openOneDrive(AuthAccountCloudActivity.this);
                                }

                                @Override
                                public void onError(MsalException exception) {
                                    toast(exception.getMessage());
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {
            }

            @Override
            public void onError(MsalException exception) {
                toast(exception.getMessage());
                finish();
            }

        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Requests the Drive and email scopes on top of whatever the last signed-in account already
     * granted. The outcome comes back to onActivityResult under REQUEST_CODE_SIGN_IN.
     */
    private void requestSignInGoogle() {
        Scope scope = new Scope(DRIVE_SCOPE);
        Scope emailScope = new Scope("email");

        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        GoogleSignIn.requestPermissions(this, REQUEST_CODE_SIGN_IN, lastSignedInAccount, scope, emailScope);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the Google sign-in request code is handled here; every result is still forwarded to
        // super afterwards.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                // Both a cancelled result and a missing data intent count as a failed login.
                if (resultCode == RESULT_OK && data != null) {
                    handleSignInResult(data);
                } else {
                    toast(getString(R.string.login_fail));
                    finish();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the signed-in account asynchronously. On success it builds a Drive client whose
     * credential is limited to DRIVE_SCOPE and bound to that account, named after the app package.
     * It registers the client with DriveServiceHelper before opening the Google browser.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DRIVE_SCOPE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(), credential)
                                    .setApplicationName(getApplication().getPackageName())
                                    .build();
                    DriveServiceHelper.init(googleDriveService);
                    GoogleDriverCloudActivity.openGoogle(this);
                })
                .addOnFailureListener(exception -> {
                    Log.e("Login", "handleSignInResult: " + exception);
                    toast(getString(R.string.login_fail) + exception);
                    finish();
                });
    }

    @Override
    protected ActivityAuthAccountBinding viewBinding() {
        return ActivityAuthAccountBinding.inflate(LayoutInflater.from(this));
    }

}
