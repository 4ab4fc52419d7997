/*
 * Network wrapper whose load sends no callbacks and whose show always returns false. MasterAds2
 * uses it as the fallback after the Facebook wrapper reports an error.
 */
package com.facebook.sdk.ad.newcontrol;

import android.content.Context;

public class InmobiUtils extends AdsFactory {
    public static InmobiUtils INSTANCE;
    public Context mContext;

    public static InmobiUtils getInstance(Context mContext) {
        if (INSTANCE == null) {
            INSTANCE = new InmobiUtils(mContext);
        }

        return INSTANCE;
    }


    public InmobiUtils(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }


    @Override
    public void loadAds() {
    }



    @Override
   public boolean showAds() {
        return false;
    }

}
