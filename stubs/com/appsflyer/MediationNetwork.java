/* Stand-in for the AppsFlyer SDK's MediationNetwork: the networks named by the code. */
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB
}
