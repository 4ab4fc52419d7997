/* Stand-in for the Pangle SDK's PAGInterstitialRequest: request options, kept but unused. */
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
