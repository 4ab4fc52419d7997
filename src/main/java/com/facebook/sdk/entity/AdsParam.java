/*
 * Holds one ad placement's settings, parsed from a server JSON "ads" array, and keeps each one in
 * preferences as Gson JSON under a key built from its name. getInstance builds the list,
 * saveAdsParam stores one or many, and getAdsParam reads one back by name. A param must therefore
 * be saved under the same name before it can be read. Gson works on the public fields directly, so
 * every field is stored, including ones the accessors adjust.
 */
package com.facebook.sdk.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsHelper;

public class AdsParam implements Serializable {
    public int status;
    public int countShow;
    public String name;
    public String value;
    public int type;
    public boolean enable;
    public long timeShow;
    /**
     * Filled from the JSON key "time-after-start", not from a key matching the field name.
     */
    public long timeAfterInstall;
    public int maxShow;
    public long lastActive;
    public boolean showDefault;
    public boolean showLoading;

    public long getLastActive() {
        return lastActive;
    }

    public void setLastActive(long lastActive) {
        this.lastActive = lastActive;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public long getTimeAfterInstall() {
        return timeAfterInstall;
    }

    public void setTimeAfterInstall(long timeAfterInstall) {
        this.timeAfterInstall = timeAfterInstall;
    }

    public long getTimeShow() {
        return timeShow;
    }

    public void setTimeShow(long timeShow) {
        this.timeShow = timeShow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Reads as at least 1: a stored 0 or a negative value returns 1, and 5 returns 5. The raw
     * field, which Gson saves, is not changed.
     */
    public int getCountShow() {
        return countShow <= 1 ? 1 : countShow;
    }

    public void setCountShow(int countShow) {
        this.countShow = countShow;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowDefault() {
        return showDefault;
    }

    public void setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * The "ads" array is required, and getJSONArray throws JSONException if it is absent. Each
     * element becomes one AdsParam, in array order. A key missing from an element leaves its field
     * at the Java default (0, false or null). A present key of the wrong type throws and aborts
     * the whole list.
     */
    public static ArrayList<AdsParam> getInstance(JSONObject jsonObject) throws JSONException {
        ArrayList<AdsParam> arr = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("ads");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            AdsParam adsParam = new AdsParam();
            if (json.has("status")) {
                adsParam.setStatus(json.getInt("status"));
            }
            if (json.has("name")) {
                adsParam.setName(json.getString("name"));
            }
            if (json.has("type")) {
                adsParam.setType(json.getInt("type"));
            }
            if (json.has("value")) {
                adsParam.setValue(json.getString("value"));
            }
            if (json.has("enable")) {
                adsParam.setEnable(json.getBoolean("enable"));
            }
            if (json.has("count-show")) {
                adsParam.setCountShow(json.getInt("count-show"));
            }
            if (json.has("time-show")) {
                // "time-show" and "time-after-start" are read with getInt and widened into long
                // fields, while "last-active" uses getLong.
                adsParam.setTimeShow(json.getInt("time-show"));
            }
            if (json.has("time-after-start")) {
                adsParam.setTimeAfterInstall(json.getInt("time-after-start"));
            }
            if (json.has("max-show-day")) {
                adsParam.setMaxShow(json.getInt("max-show-day"));
            }
            if (json.has("show-default")) {
                adsParam.setShowDefault(json.getBoolean("show-default"));
            }
            if (json.has("show-loading")) {
                adsParam.setShowLoading(json.getBoolean("show-loading"));
            }
            if (json.has("last-active")) {
                adsParam.setLastActive(json.getLong("last-active"));
            }
            arr.add(adsParam);
        }
        return arr;
    }

    /**
     * Stores under "ads_param_" plus the name and overwrites any earlier entry of that name.
     * String concatenation turns a null name into the key "ads_param_null".
     */
    public static void saveAdsParam(Context context, AdsParam adsParam) {
        Gson gson = new Gson();
        String json = gson.toJson(adsParam);
        PrefsHelper.putString(context, "ads_param_" + adsParam.getName(), json);
    }

    /**
     * Entries in the list that share a name all write to one key, so the last one in the list is
     * what remains stored.
     */
    public static void saveAdsParam(Context context, ArrayList<AdsParam> arrAds) {
        Gson gson = new Gson();
        for (AdsParam adsParam : arrAds) {
            String json = gson.toJson(adsParam);
            PrefsHelper.putString(context, "ads_param_" + adsParam.getName(), json);
        }
    }

    /**
     * Returns null in three cases: nothing is stored under the name (the PrefsHelper default is
     * ""), Gson yields null, or the stored entry has no name, so getName().equals throws the
     * NullPointerException caught below.
     */
    public static AdsParam getAdsParam(Context context, String name) {
        Log.e("GetAdsName", "getAdsParam: " + name);
        Gson gson = new Gson();
        String json = PrefsHelper.getString(context, "ads_param_" + name, "");
        if (json.equals("")) {
            return null;
        }
        AdsParam adsParam = gson.fromJson(json, AdsParam.class);
        if (adsParam == null) return null;
        try {
            // With no daily limit set, the "out" ad gets one show per day since the first run
            if (adsParam != null && adsParam.getName().equals("out") && adsParam.getMaxShow() == 0) {
                long timeInstallApp = PrefsHelper.getLong(context, "first_running");
                // Example: if first_running is three and a half days ago, 302400000 / 86400000
                // gives 3 after integer division, so maxShow becomes 3. Within the first day it
                // stays 0. Only the returned object changes; the stored JSON keeps 0.
                adsParam.setMaxShow((int) ((System.currentTimeMillis() - timeInstallApp) / 86400000));
            }
            return adsParam;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Gives a short summary for logs, with only name, value and maxShow.
        return "name: " + name + " value: " + value + " max show: " + maxShow;
    }
}
