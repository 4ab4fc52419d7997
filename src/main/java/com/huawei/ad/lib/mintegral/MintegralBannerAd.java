/*
 * Shows a Mintegral banner. Each constructor inflates R.layout.mintegral_banner into this layout,
 * finds the MTGBannerView in it, sets size, close button and refresh interval, attaches a listener
 * and calls load. Load success and failure reach the AdFactoryListener given to setListener; the
 * other banner events are only logged. Loading starts during construction, so a result delivered
 * before setListener is only logged.
 */
package com.huawei.ad.lib.mintegral;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.ad.lib.R;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

import unnamed.AdFactoryListener;

public class MintegralBannerAd extends RelativeLayout {
    private String tag = "MintegralBannerAd";
    private Context context;
    private MTGBannerView bannerView;
    private AdFactoryListener listener;

    public MintegralBannerAd(Context context) {
        super(context);
        this.context = context;
        initBanner();
    }

    public MintegralBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBanner();
    }

    public void setListener(AdFactoryListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from both constructors. The inflated layout must contain R.id.mintegral_banner_view;
     * otherwise findViewById returns null and the init call throws a NullPointerException.
     */
    private void initBanner() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views as children, which is what lets
        // findViewById below find the banner view.
        mInflater.inflate(R.layout.mintegral_banner, this);

        // 这里是XML布局方式的调用方式，也可以按照JAVA代码布局方式调用
        bannerView = (MTGBannerView) findViewById(R.id.mintegral_banner_view);
        // 初始化banner广告尺寸 320X50
        bannerView.init(new BannerSize(2, 320, 50), "YOUR_MINTEGRAL_UNIT_ID");

        // 开启展示关闭按钮
        bannerView.setAllowShowCloseBtn(true);

        // 设置广告轮播时间，单位秒
        bannerView.setRefreshTime(60);

        // Only onLoadFailed and onLoadSuccessed use the listener. The null checks cover results
        // that arrive before setListener has been called.
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(String msg) {
                Log.e(tag, "on load failed" + msg);
                if (listener != null)
                    listener.onError();
            }

            @Override
            public void onLoadSuccessed() {
                Log.e(tag, "on load successed");
                if (listener != null)
                    listener.onLoaded();
            }

            @Override
            public void onClick() {
                Log.e(tag, "onAdClick");
            }

            @Override
            public void onLeaveApp() {
                Log.e(tag, "leave app");
            }

            @Override
            public void showFullScreen() {
                Log.e(tag, "showFullScreen");
            }

            @Override
            public void closeFullScreen() {
                Log.e(tag, "closeFullScreen");
            }

            @Override
            public void onLogImpression() {
                Log.e(tag, "onLogImpression");
            }

            @Override
            public void onCloseBanner() {
                Log.e(tag, "onCloseBanner");
            }
        });
        // 加载广告
        bannerView.load();
    }
}
