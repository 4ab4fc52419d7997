/*
 * Keeps an in-feed ad row lined up with its content while a RecyclerView scrolls. On each scroll
 * it finds the ad's item view at adPosition. It then sets paddings on that view, on the ad unit's
 * content container and on its ad layout, so the content follows the row's top edge. Sticky and
 * non-sticky ad units use different rules. The cached content height is static, so every listener
 * instance shares it.
 */
package com.calsavex.ads.listeners;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.InfeedAdUnit;

public final class InfeedScrollListener extends RecyclerView.OnScrollListener {
    public static final String TAG = "InfeedScrollListener";
    public InfeedAdUnit ad;
    public int adPosition;
    /**
     * Zero means not yet measured; it is filled on the first non-sticky scroll in which the first
     * content child reports a nonzero height.
     */
    public static int contentHeight;

    public InfeedScrollListener(int adPosition, InfeedAdUnit ad) {
        this.ad = ad;
        this.adPosition = adPosition;
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RelativeLayout adView = null;
        try {
            // A missing layout manager or an item that is not a RelativeLayout throws here; the
            // catch leaves adView null, so the method returns below.
            adView = (RelativeLayout) recyclerView.getLayoutManager().findViewByPosition(adPosition);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get AD view.");
            e.printStackTrace();
        }
        if (adView == null || adView.getVisibility() != View.VISIBLE) {
            return;
        }

        int adTop = adView.getTop();
        if (this.ad.isSticky()) {
            if (adTop >= 0) {
                // Row still at or below the top, e.g. adTop 20: the row gets top padding -20 and
                // the content container 20, which cancel each other out.
                adView.setPadding(0, -adTop, 0, 0);
                this.ad.getContentContainer().setPadding(0, adTop, 0, 0);
                this.ad.getAdLayout().setPadding(0, 0, 0,0);
                adView.invalidate();

            } else {

                // Row partly scrolled off the top, e.g. adTop -30: the row gets top padding 30 and
                // bottom padding -30.
                adView.setPadding(0, -adTop, 0, adTop);
                if (adView.getHeight() + adTop < this.ad.getContentContainer().getChildAt(0).getHeight()) {
                    // With a row height of 300, adTop -30 and a first child of 400, 300-30=270 is
                    // below 400, so the container's top padding becomes -(400-300+30) = -130.
                    this.ad.getContentContainer().setPadding(0, -(this.ad.getContentContainer().getChildAt(0).getHeight() - adView.getHeight() - adTop), 0, 0);
                } else {
                    this.ad.getContentContainer().setPadding(0, 0, 0, 0);
                }
                this.ad.getAdLayout().setPadding(0, 0, 0,-adTop);
                adView.invalidate();
            }
        } else {
            // Cache the content height once, then shift the content up while the ad scrolls past the top
            if (contentHeight == 0) {
                contentHeight = this.ad.getContentContainer().getChildAt(0).getHeight();
            }
            if (adTop < 0) {
                if (adView.getBottom() <= contentHeight) {
                    // Here the row's bottom is still within contentHeight; otherwise the padding
                    // is -adTop, e.g. adTop -40 gives 40.
                    this.ad.getContentContainer().setPadding(0, -(contentHeight - adView.getHeight()), 0,0);
                } else {
                    this.ad.getContentContainer().setPadding(0, -adTop, 0, 0);
                }
            } else {
                this.ad.getContentContainer().setPadding(0, 0, 0, 0);
            }
        }
    }
}
