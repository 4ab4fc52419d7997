// Stand-in for the MoPub SDK (an ad network, not rebuilt): called members only. A load answers on
// the main looper: loaded when the ad unit id is non-empty, failed when it is empty.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder binder;

    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        this.binder = binder;
    }

    View render(Context context, ViewGroup parent) {
        View view;
        if (binder.layoutId != 0) {
            view = LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
        } else {
            view = new TextView(context);
        }
        set(view, binder.titleId, "Ad title");
        set(view, binder.textId, "Ad text");
        set(view, binder.callToActionId, "Open");
        if (view instanceof TextView) ((TextView) view).setText("Ad");
        view.setBackgroundColor(0xFFEEEEEE);
        return view;
    }

    private static void set(View root, int id, String text) {
        View v = id == 0 ? null : root.findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }
}
