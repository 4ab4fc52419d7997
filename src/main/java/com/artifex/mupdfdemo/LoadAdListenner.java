/*
 * Callbacks for the end of a native ad load, one for success, one for failure.
 */
package com.artifex.mupdfdemo;

public interface LoadAdListenner {
    public void onSuccess();
    public void onFailure();

}
