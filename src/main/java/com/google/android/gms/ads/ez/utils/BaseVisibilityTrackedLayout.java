/*
 * RelativeLayout that tells its subclass when it really comes on screen and when it leaves, through
 * a ViewVisibilityTracker that runs while the view is attached and after it has been laid out.
 */
package com.google.android.gms.ads.ez.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.ez.nativead.ViewVisibilityTracker;

public abstract class BaseVisibilityTrackedLayout extends RelativeLayout {
    private final ViewVisibilityTracker tracker = new ViewVisibilityTracker(this, new ViewVisibilityTracker.VisibilityListener() {
        @Override
        public void onVisible() {
            onRealVisibilityChanged(true);
        }

        @Override
        public void onHidden() {
            onRealVisibilityChanged(false);
        }
    });

    public BaseVisibilityTrackedLayout(Context context) {
        super(context);
    }

    public BaseVisibilityTrackedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void onRealVisibilityChanged(boolean realVisible);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tracker.startTracking();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        tracker.setReady(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        tracker.stopTracking();
        super.onDetachedFromWindow();
    }
}
