/*
 * Holds the Dropbox client of the signed-in account. When the "cloud.server" setting names a
 * server, every request goes there instead of the Dropbox hosts.
 */
package com.cloud.filecloudmanager.cloud.dropbox.authen;

import android.text.TextUtils;

import com.cloud.filecloudmanager.utlis.PreferencesHelper;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;

import java.io.IOException;
import java.net.HttpURLConnection;

public class DropboxClientFactory {
    private static DbxClientV2 client;

    public static void init(String accessToken) {
        DbxRequestConfig.Builder config = DbxRequestConfig.newBuilder("filecloudmanager");
        final String server = System.getProperty("cloud.server");
        if (!TextUtils.isEmpty(server)) {
            config.withHttpRequestor(new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
                @Override
                protected HttpURLConnection prepRequest(String url, Iterable<Header> headers, boolean streaming) throws IOException {
                    return super.prepRequest(url.replaceFirst("^https://[^/]+", server), headers, streaming);
                }
            });
        }
        client = new DbxClientV2(config.build(), accessToken);
    }

    public static DbxClientV2 getClient() {
        if (client == null) {
            throw new IllegalStateException("Dropbox client not initialized");
        }
        return client;
    }

    /** Revokes the token and forgets it, so the next sign-in starts afresh. */
    public static void logout() throws DbxException {
        PreferencesHelper.putString("dropbox token", "");
        DbxClientV2 old = client;
        client = null;
        if (old != null) {
            old.auth().tokenRevoke();
        }
    }
}
