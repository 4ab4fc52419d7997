/*
 * Holds the Microsoft sign-in result whose access token the Graph requests carry.
 */
package com.cloud.filecloudmanager.cloud.oneDrive;

import com.microsoft.identity.client.IAuthenticationResult;

/**
 * Process-wide holder created on first use. getInstance is synchronized so concurrent first calls
 * share one object.
 */
public class OneDriveHelper {
    private static OneDriveHelper instance;
    /**
     * Null until a sign-in result is set. The RetrofitUtils interceptor reads it on each request,
     * so a new result changes the token of later requests without rebuilding clients.
     */
    private IAuthenticationResult iAuthenticationResult;

    public static synchronized OneDriveHelper getInstance() {
        if (instance == null) {
            instance = new OneDriveHelper();
        }
        return instance;
    }

    public IAuthenticationResult getiAuthenticationResult() {
        return iAuthenticationResult;
    }

    public void setiAuthenticationResult(IAuthenticationResult iAuthenticationResult) {
        this.iAuthenticationResult = iAuthenticationResult;
    }
}
