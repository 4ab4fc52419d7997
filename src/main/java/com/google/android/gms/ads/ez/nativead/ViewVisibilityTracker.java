/*
 * Reports when a view comes on screen and when it leaves, calling VisibilityListener only on a
 * change. While tracking, a pre-draw listener re-checks before every frame. Nothing is reported
 * until setReady(true). stopTracking detaches the listener and reports onHidden if the view was
 * last seen visible.
 */
package com.google.android.gms.ads.ez.nativead;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewVisibilityTracker {

    private final View trackedView;
    private final VisibilityListener listener;
    private boolean isCurrentlyVisible = false;
    private boolean isReady = false;

    /**
     * Returning true lets each draw go ahead; the listener only observes.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        checkVisibility();
        return true;
    };

    public ViewVisibilityTracker(View view, VisibilityListener listener) {
        this.trackedView = view;
        this.listener = listener;
    }

    /**
     * Checks at once, so a view already on screen reports onVisible as soon as it is ready.
     * Setting false keeps the last reported state rather than reporting onHidden.
     */
    public void setReady(boolean ready) {
        this.isReady = ready;
        checkVisibility();
    }

    public void startTracking() {
        trackedView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        checkVisibility(); // Gọi ngay
    }

    public void stopTracking() {
        trackedView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (isCurrentlyVisible) {
            isCurrentlyVisible = false;
            listener.onHidden();
        }
    }

    /**
     * Visible requires a non-empty global visible rect that overlaps the display-sized rect at the
     * origin, with the view and its ancestors shown.
     */
    private void checkVisibility() {
        if (!isReady || trackedView == null) return;

        Rect bounds = new Rect();
        boolean isGlobalVisible = trackedView.getGlobalVisibleRect(bounds);
        Rect screenRect = new Rect(0, 0,
                trackedView.getContext().getResources().getDisplayMetrics().widthPixels,
                trackedView.getContext().getResources().getDisplayMetrics().heightPixels);
        boolean isInScreen = Rect.intersects(bounds, screenRect);
        boolean isShown = trackedView.isShown();
        boolean currentVisible = isGlobalVisible && isInScreen && isShown;
        // Chỉ gọi khi có thay đổi
        if (currentVisible && !isCurrentlyVisible) {
            isCurrentlyVisible = true;
            listener.onVisible();
        } else if (!currentVisible && isCurrentlyVisible) {
            isCurrentlyVisible = false;
            listener.onHidden();
        }
    }

    public interface VisibilityListener {
        void onVisible();
        void onHidden();
    }
}
