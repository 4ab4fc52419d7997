/* Stand-in for the Pangle SDK's PAGAppOpenRequest: request options, kept but unused. */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
