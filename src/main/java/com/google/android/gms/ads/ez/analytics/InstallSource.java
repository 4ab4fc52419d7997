/*
 * Reads the Play install referrer once through InstallReferrerClient and stores the raw string in
 * shared preferences under KEY_REF. Later, isFromAdSource classifies the install as ad-driven if
 * that stored referrer contains "gclid", or if a stored open value under KEY_OPEN_VALUE is above
 * zero. checkReferrer is asynchronous and isFromAdSource reads only the persisted values, so the
 * referrer check reflects a result only after the callback has written it. The shared instance
 * keeps the context of the first caller.
 */
package com.google.android.gms.ads.ez.analytics;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.ez.LogUtils;
import com.google.android.gms.ads.ez.SharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class InstallSource {

    private final String TAG = "Is_ads_";
    private Context mContext;

    private final String PREFS = "install_src_prefs";
    private final String KEY_REF = "key_referrer";
    public static final String KEY_DONE = "key_done";
    public static final String KEY_OPEN_VALUE = "key_open_value";
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static InstallSource INSTANCE;

    public InstallSource(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only the first call's Activity is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static InstallSource getInstance(Activity activity) {
        if (INSTANCE == null) {
            INSTANCE = new InstallSource(activity.getApplicationContext());
        }
        return INSTANCE;
    }

    public void checkReferrer() {

        InstallReferrerClient client =
                InstallReferrerClient.newBuilder(mContext).build();

        // startConnection returns at once, and the callback runs later, once the referrer service
        // connection is set up or fails.
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                try {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {

                        ReferrerDetails details = client.getInstallReferrer();
                        String raw = details.getInstallReferrer();

                        LogUtils.logString(InstallSource.class, raw);
                        // The raw referrer is stored as is, without parsing, so isFromAdSource can
                        // later search it.
                        SharedPreferencesUtils.setTagString(mContext, KEY_REF, raw);

                    } else {
                        Log.w(TAG, "Referrer not OK: " + responseCode);
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "Error reading referrer", t);
                } finally {
                    // The finally block ends the connection whether reading succeeded, failed or
                    // returned a non-OK code, and ignores errors from closing, so each
                    // checkReferrer call opens and releases one connection.
                    try {
                        client.endConnection();
                    } catch (Throwable ignore) {
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.w(TAG, "InstallReferrer disconnected");
            }
        });

    }

    // ---------- Helpers ----------
    private static String safe(String v, String def) {
        // Returns def for both null and empty input; any other string is returned unchanged.
        return (v == null || v.isEmpty()) ? def : v;
    }

    /**
     * Returns an empty map for null or empty input. The Uri branch is taken only when the string
     * starts with "http" and contains no '=' at all; every other string is split on '&'.
     */
    private static Map<String, String> parseUtm(String referrer) {
        Map<String, String> out = new HashMap<>();
        if (referrer == null || referrer.isEmpty()) return out;

        // referrer dạng: "gclid=xxx&utm_source=..." hoặc chuỗi URL "https://...?a=b&c=d"
        if (!referrer.contains("=") && referrer.startsWith("http")) {
            Uri uri = Uri.parse(referrer);
            for (String p : uri.getQueryParameterNames()) {
                out.put(p, uri.getQueryParameter(p));
            }
            return out;
        }

        String[] pairs = referrer.split("&");
        for (String p : pairs) {
            int i = p.indexOf('=');
            // i > 0 skips pieces without '=' and pieces that start with '=' and so have an empty
            // key. For example "gclid=abc&utm_source=google%20ads" gives gclid=abc and
            // utm_source="google ads". Keys are not decoded, and a repeated key keeps its last
            // value.
            if (i > 0) {
                String k = p.substring(0, i);
                String v = p.substring(i + 1);
                try {
                    // If decoding fails, the undecoded value is kept. UTF-8 is always supported on
                    // Java, so this catch only satisfies the checked exception.
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (UnsupportedEncodingException ignore) {
                }
                out.put(k, v);
            }
        }
        return out;
    }

    public boolean isFromAdSource() {
        String ref = SharedPreferencesUtils.getTagString(mContext, KEY_REF);
        // A plain substring match, so "gclid" anywhere in the stored referrer counts as an ad
        // install.
        boolean fromAdsByRef = ref.contains("gclid");

        if (fromAdsByRef) {
            return true;
        }

        Log.e("InstallSource", "onCreate: " + SharedPreferencesUtils.getTagLong(mContext, KEY_OPEN_VALUE));
        // Reached only when the referrer has no "gclid". Any positive stored open value is then
        // enough.
        return SharedPreferencesUtils.getTagLong(mContext, KEY_OPEN_VALUE) > 0;
    }
}
