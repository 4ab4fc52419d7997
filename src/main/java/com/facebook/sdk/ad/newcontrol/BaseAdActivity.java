/*
 * Activity base that carries pause and finish flags for subclasses to use.
 */
package com.facebook.sdk.ad.newcontrol;

import android.app.Activity;

public class BaseAdActivity extends Activity {

    public boolean isPause = false;
    public boolean isFinish = false;



    @Override
    public void onPause() {
        super.onPause();
    }

}
