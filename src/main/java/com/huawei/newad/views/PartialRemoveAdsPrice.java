package com.huawei.newad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One price tile of the remove-ads dialog.
 */
public class PartialRemoveAdsPrice extends LinearLayout {
    public PartialRemoveAdsPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
