/*
 * A view that, when enabled, fills itself with mColor (yellow by default), seen at 30 percent
 * opacity through setAlpha(0.3f). onDraw requests another draw each time it runs, so setEnable and
 * setColor take effect on a following frame without calling invalidate themselves.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class OverlayView extends View {
    public boolean mEnable;
    public int mColor;

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0.3f);
        mColor = Color.YELLOW;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setColor(int color) {
        mColor = color;        
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mEnable) {
            canvas.drawColor(mColor);
        }
        invalidate();
    }
}
