/*
 * Keeps the context and Dropbox client that image loading of Dropbox files would use.
 */
package com.cloud.filecloudmanager.cloud.dropbox;

import android.content.Context;

import com.dropbox.core.v2.DbxClientV2;

public class PicassoClient {
    private static Context context;
    private static DbxClientV2 client;

    public static void init(Context context, DbxClientV2 dbxClient) {
        PicassoClient.context = context.getApplicationContext();
        client = dbxClient;
    }
}
