/*
 * Abstract RelativeLayout base that keeps a context and an optional BannerListener. Its notify
 * helpers forward load and error events only when a listener is set, and do nothing otherwise.
 */
package com.huawei.ad.lib.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.BannerListener;

public abstract class AdViewFactory extends RelativeLayout {

    public Context context;
    public BannerListener listener;


    public AdViewFactory(Context context) {
        super(context);
        this.context = context;
    }

    public AdViewFactory(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public void setListener(BannerListener listener){
        this.listener = listener;
    }

    public void notifyLoaded(){
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public void notifyError(){
        if (listener != null){
            listener.onError();
        }
    }

}
