// Stand-in for the Unity Ads SDK 3.x (an ad network, not rebuilt): called members only. initialize
// answers on the main looper: ready when the game id is non-empty, an error when it is empty;
// show reports start, then finish.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MediationMetaData {
    public MediationMetaData(Context context) {
    }

    public void setOrdinal(int ordinal) {
    }

    public void commit() {
    }
}
