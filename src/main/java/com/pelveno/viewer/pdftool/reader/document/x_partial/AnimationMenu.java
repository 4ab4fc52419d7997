/*
 * A RelativeLayout holding one ImageView that shows a looping animation loaded from the raw
 * resource giftbox. The constructor sizes both itself and the image from the _50sdp and _25sdp
 * dimensions, starts the load, then adds the image. The drawable is set only inside the result
 * listener, so the image stays empty until a result arrives. On failure it stays empty, with only
 * a log line.
 */
package com.pelveno.viewer.pdftool.reader.document.x_partial;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelveno.viewer.pdftool.reader.document.R;

import unnamed.AnimationComposition;
import unnamed.AnimationDrawable;
import unnamed.AnimationListener;
import unnamed.AnimationLoader;
import unnamed.AnimationTask;

public class AnimationMenu extends RelativeLayout {
    public ImageView imageView;
    /**
     * Null until the result listener runs.
     */
    public AnimationDrawable animateCameraIcon;
    public String TAG = "AnimationMenu";
    public AnimationMenu(Context context) {
        super(context);
        imageView = new ImageView(context);
        setLayoutParams(new ViewGroup.LayoutParams(convertSdpToPixel(R.dimen._50sdp), convertSdpToPixel(R.dimen._25sdp)));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(convertSdpToPixel(R.dimen._50sdp), convertSdpToPixel(R.dimen._25sdp)));
        setupAnimMenu();
        addView(imageView);
    }

    /**
     * Takes a dimension resource id, not a number, and returns that dimension in whole pixels for
     * the current screen.
     */
    public int convertSdpToPixel(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    private void setupAnimMenu() {
        AnimationTask<AnimationComposition> task =
                AnimationLoader.fromRawRes(getContext(), R.raw.giftbox);
        task.addResultListener(new AnimationListener<AnimationComposition>() {
            @Override
            public void onResult(AnimationComposition result) {
                Log.e(TAG, "onResult: Success");
                animateCameraIcon = new AnimationDrawable();
                animateCameraIcon.setComposition(result);
                // -1 repeats forever
                animateCameraIcon.setRepeatCount(-1);
                animateCameraIcon.setScale(0.23f);
                animateCameraIcon.playAnimation();
                animateCameraIcon.setSpeed(1.7f);
                // The drawable is set here, not in the constructor, so the image shows something
                // only after loading has produced a composition.
                imageView.setImageDrawable(animateCameraIcon);
            }
        });
        task.addFailureListener(new AnimationListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                Log.e(TAG, "onResult: addFailureListener");
            }
        });
    }
}
