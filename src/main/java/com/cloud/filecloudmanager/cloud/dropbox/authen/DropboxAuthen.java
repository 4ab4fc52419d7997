/*
 * Holds one shared object that gets a Dropbox OAuth2 token, stores it in preferences and uses it
 * to set up the Dropbox client and the Picasso image client. startOAuth2Authentication opens the
 * sign-in flow, and intiAccessToken reads its result.
 */
package com.cloud.filecloudmanager.cloud.dropbox.authen;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.filecloudmanager.cloud.dropbox.PicassoClient;
import com.cloud.filecloudmanager.utlis.PreferencesHelper;
import com.dropbox.core.android.Auth;

public class DropboxAuthen {
    private Context context;

    private static DropboxAuthen instance;
    /**
     * Only the first caller's context is kept; later contexts are ignored until resetInstance
     * clears the static field.
     */
    public static DropboxAuthen getInstance(Context context) {
        if (instance == null) {
            instance = new DropboxAuthen(context);
        }
        return instance;
    }

    public void resetInstance(){
        instance = null;
    }

    private DropboxAuthen(Context context) {
        this.context = context;
    }

    public void intiAccessToken() {
        String accessToken = Auth.getOAuth2Token();
        // Falls back to the stored token when the auth flow gives no fresh one, so an earlier
        // login is reused.
        if (accessToken == null) {
            accessToken = PreferencesHelper.getString("dropbox token");
        }
        if (!TextUtils.isEmpty(accessToken)) {
            PreferencesHelper.putString("dropbox token", accessToken);
            initAndLoadData(accessToken);
        }
        if (Auth.getUid() != null) {
            PreferencesHelper.putString("dropbox user id", Auth.getUid());
        }
    }

    private void initAndLoadData(String accessToken) {
        DropboxClientFactory.init(accessToken);
        PicassoClient.init(context, DropboxClientFactory.getClient());
    }

    public void startOAuth2Authentication() {
        Auth.startOAuth2Authentication(context, "YOUR_DROPBOX_APP_KEY");
    }
}
