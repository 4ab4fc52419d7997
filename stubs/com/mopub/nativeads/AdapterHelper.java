// Stand-in for the MoPub SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the ad unit id is non-empty, failed when it is empty.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        if (nativeAd.renderer != null) return nativeAd.renderer.render(context, parent);
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }
}
