/*
 * Manages a list of cross-promoted apps. It parses the server's "promo" array and stores the whole
 * list as one Gson JSON string under "more_app" in preferences. saveMoreApp merges a new list with
 * the stored show counts. getMoreApp drops entries that are installed, used up or disabled, picks
 * one at random and records the show through updateWhenShowMoreApp. The package name is the key
 * that matches entries across all these steps.
 */
package com.facebook.sdk.entity;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.sdk.analytics.FlurryAnalytics;
import com.facebook.sdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsHelper;

public class MoreApp implements Serializable {
    public static final int FIRST_SHOW = 0;
    public static final int DEFAULT_SHOW = 1;
    public String packageName;
    public String imageBanner;
    public String imageFull;
    public String imageNative;
    /**
     * Not read from JSON in getInstance. It is only carried over by saveMoreApp and incremented
     * when an app is shown.
     */
    public int countShow;
    public int status;
    public boolean enable;
    public int maxShow;

    public void setImageFull(String imageFull) {
        this.imageFull = imageFull;
    }

    public void setImageBanner(String imageBanner) {
        this.imageBanner = imageBanner;
    }

    public void setImageNative(String imageNative) {
        this.imageNative = imageNative;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCountShow() {
        return countShow;
    }

    public void setCountShow(int countShow) {
        this.countShow = countShow;
    }

    public String getImageBanner() {
        return imageBanner;
    }

    public String getImageFull() {
        return imageFull;
    }

    public String getImageNative() {
        return imageNative;
    }

    /**
     * The "promo" array is required. A missing key leaves its default, so an entry without
     * "max-show-day" has maxShow 0, and getMoreApp then always filters it out because 0 >= 0.
     */
    public static ArrayList<MoreApp> getInstance(JSONObject jsonObject) throws JSONException {
        ArrayList<MoreApp> arr = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("promo");
        FlurryAnalytics.showLog("MoreApp: " + jsonArray);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            MoreApp moreApp = new MoreApp();
            if (json.has("status")) {
                moreApp.setStatus(json.getInt("status"));
            }
            if (json.has("package-name")) {
                moreApp.setPackageName(json.getString("package-name"));
            }
            if (json.has("enable")) {
                moreApp.setEnable(json.getBoolean("enable"));
            }
            if (json.has("max-show-day")) {
                moreApp.setMaxShow(json.getInt("max-show-day"));
            }
            if (json.has("image-banner")) {
                moreApp.setImageBanner(json.getString("image-banner"));
            }
            if (json.has("image-full")) {
                moreApp.setImageFull(json.getString("image-full"));
            }
            if (json.has("image-native")) {
                moreApp.setImageNative(json.getString("image-native"));
            }
            arr.add(moreApp);
        }
        return arr;
    }

    /**
     * Changes the incoming list in place and saves it whole, replacing the stored list. Apps not
     * in the new list are dropped together with their counts.
     */
    public static void saveMoreApp(Context context, ArrayList<MoreApp> arrMoreApp) {
        ArrayList<MoreApp> arrMoreAppOld = getAllMoreApp(context);
        if (arrMoreAppOld != null) {
            // Carry the show counts of already stored apps over to the new list
            for (MoreApp moreApp : arrMoreApp) {
                int countShow = isExist(arrMoreAppOld, moreApp);
                if (countShow != -1) {
                    // MoreApp does not override equals, so indexOf finds moreApp itself, and the
                    // count is set on the element being iterated.
                    arrMoreApp.get(arrMoreApp.indexOf(moreApp)).setCountShow(countShow);
                }
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(arrMoreApp);
        PrefsHelper.putString(context, "more_app", json);
    }

    /**
     * Searches the list in order by package name and returns the count of the first match, or -1
     * if none matches. A stored count of 0 is a real match, distinct from -1.
     */
    public static int isExist(ArrayList<MoreApp> arrMoreApp, MoreApp moreApp) {
        for (MoreApp app : arrMoreApp) {
            if (app.getPackageName().equals(moreApp.getPackageName())) return app.getCountShow();
        }
        return -1;
    }

    /**
     * Re-reads the stored list, increments every entry with the same package name and writes the
     * list back. The object passed in keeps its old count.
     */
    public static void updateWhenShowMoreApp(Context context, MoreApp moreApp) {
        ArrayList<MoreApp> arrMoreApp = getAllMoreApp(context);
        for (MoreApp app : arrMoreApp) {
            if (app.getPackageName().equals(moreApp.getPackageName())) {
                app.setCountShow(app.countShow + 1);
            }
        }
        PrefsHelper.putString(context, "more_app", new Gson().toJson(arrMoreApp));
    }

    public static MoreApp getMoreApp(Context context) {
        // Returns null without reading the list whenever Utils.checkCoutry returns true.
        if (Utils.checkCoutry(context)) {
            return null;
        }
        ArrayList<MoreApp> arrMoreApp = getAllMoreApp(context);
        if (arrMoreApp == null || arrMoreApp.size() == 0) return null;
        // Walks backwards so that removing index i does not shift entries not yet visited.
        // Example: countShow 2 with maxShow 3 stays, while countShow 3 is removed.
        for (int i = arrMoreApp.size() - 1; i >= 0; i--) {
            if (isAppInstalled(context, arrMoreApp.get(i).getPackageName())) {
                arrMoreApp.remove(i);
            } else if (arrMoreApp.get(i).countShow >= arrMoreApp.get(i).maxShow) {
                arrMoreApp.remove(i);
            } else if (!arrMoreApp.get(i).enable) {
                arrMoreApp.remove(i);
            }
        }
        if (arrMoreApp.size() == 0) return null;
        Random random = new Random();
        int pos = random.nextInt(arrMoreApp.size());
        // The increment is saved before returning, but the returned object still holds the count
        // it had before this show.
        updateWhenShowMoreApp(context, arrMoreApp.get(pos));
        return arrMoreApp.get(pos);
    }

    /**
     * Returns null when nothing is stored. The TypeToken gives Gson the generic list type it needs
     * to build an ArrayList of MoreApp.
     */
    public static ArrayList<MoreApp> getAllMoreApp(Context context) {
        Gson gson = new Gson();
        String json = PrefsHelper.getString(context, "more_app", "");
        if (json.equals("")) {
            return null;
        }
        ArrayList<MoreApp> arrMoreApp = gson.fromJson(json, new TypeToken<ArrayList<MoreApp>>() {
        }.getType());
        if (arrMoreApp == null) return null;
        return arrMoreApp;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and that case returns false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
