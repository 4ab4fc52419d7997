/*
 * Activity that only forwards onCreate to its superclass and sets no content view.
 */
package com.facebook.sdk;

import android.app.Activity;
import android.os.Bundle;

public class MainXActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
