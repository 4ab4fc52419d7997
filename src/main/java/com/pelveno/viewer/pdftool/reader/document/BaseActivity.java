package com.pelveno.viewer.pdftool.reader.document;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens: an action asked for while the screen is paused waits until it
 * resumes, then runs onActionAfterPause().
 */
public class BaseActivity extends AppCompatActivity {
    private boolean isPause = false;
    private boolean isWaitAction = false;

    public boolean isPause() {
        return isPause;
    }

    public void setWaitAction(boolean waitAction) {
        isWaitAction = waitAction;
    }

    public void onActionAfterPause() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (isWaitAction) {
            isWaitAction = false;
            onActionAfterPause();
        }
    }
}
