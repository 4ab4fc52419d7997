package com.facebook.sdk.http;

import android.content.Context;

import com.facebook.sdk.entity.AdsParam;
import com.facebook.sdk.utils.AdRequestListenner;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the remote ad settings (a JSON object with the array "ads") from the address in
 * {@link #url}. With no address set, or on any failure, the listener hears onFailure.
 */
public class AppDataAPI {
    public static String url = "";

    public static void getAdsParam(Context context, final AdRequestListenner listener) {
        new Thread(() -> {
            if (url == null || url.isEmpty()) {
                listener.onFailure();
                return;
            }
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                listener.onSuccess(AdsParam.getInstance(new JSONObject(response.body().string())));
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure();
            }
        }).start();
    }
}
