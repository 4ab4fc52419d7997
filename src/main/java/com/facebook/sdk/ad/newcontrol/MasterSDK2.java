/*
 * Keeps one shared object holding a LoadAdListener. getInstance creates it but returns nothing, so
 * callers reach it through INSTANCE, and every constructor call also overwrites INSTANCE.
 */
package com.facebook.sdk.ad.newcontrol;

import android.content.Context;

public class MasterSDK2 {

    public static MasterSDK2 INSTANCE;
    public LoadAdListener mLoadAdListener;


    public static void getInstance(){
        if (INSTANCE == null){
            INSTANCE = new MasterSDK2();
        }
    }

    public MasterSDK2(){
        INSTANCE = this;
    }

    public  MasterSDK2 setLoadAdListener(LoadAdListener loadAdListener){
        INSTANCE.mLoadAdListener = loadAdListener;
        return INSTANCE;
    }

    public LoadAdListener getLoadAdListener(){
        return mLoadAdListener;
    }

    public void loadAds(Context mContext,String packageName){

    }



}
