// Stand-in for the Audience Network SDK (4.x and 5.x API in one; an ad network, not rebuilt): called
// members only. A load answers on the main looper: loaded when the placement id is non-empty,
// failed when it is empty; show reports shown, then dismissed.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String hash) {
        testDevices.add(hash);
    }
}
