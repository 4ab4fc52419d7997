/* Stand-in for the Microsoft sign-in library (MSAL, com.microsoft.identity.client): signs in one local account, no browser or broker. */
package com.microsoft.identity.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Ignores the config resource, login hint and scopes. Every sign-in or token call succeeds with
 * one fixed token and never reports onError or onCancel, unlike MSAL.
 */
public class PublicClientApplication {
    static IAccount account;

    /** Answers on the main thread, as the real library does once its configuration is read. */
    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCreated(new LocalApplication()));
    }

    private static class LocalApplication implements ISingleAccountPublicClientApplication {
        private final Handler main = new Handler(Looper.getMainLooper());

        private IAuthenticationResult signInLocal() {
            if (account == null) {
                account = () -> "https://login.microsoftonline.com/common";
            }
            return () -> "local-token";
        }

        @Override
        public void getCurrentAccountAsync(CurrentAccountCallback callback) {
            main.post(() -> callback.onAccountLoaded(account));
        }

        @Override
        public void signIn(android.app.Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
            main.post(() -> callback.onSuccess(signInLocal()));
        }

        @Override
        public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) {
            main.post(() -> callback.onSuccess(signInLocal()));
        }

        @Override
        public void acquireToken(android.app.Activity activity, String[] scopes, AuthenticationCallback callback) {
            main.post(() -> callback.onSuccess(signInLocal()));
        }
    }
}
