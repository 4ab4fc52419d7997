package com.facebook.sdk.utils;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {
    /**
     * True when a network interface other than loopback is up.
     */
    public static boolean isInternetOnline() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
