/*
 * Callback giving the parsed AdsParam list from an ads request, or failure.
 */
package com.facebook.sdk.utils;

import com.facebook.sdk.entity.AdsParam;

import java.util.ArrayList;

public interface AdRequestListenner {
    void onSuccess(ArrayList<AdsParam> arrAds);
    void onFailure();
}
